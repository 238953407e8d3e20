/*
 * Runs a settings screen that sends commands to a drive board and shows the board's replies. Each
 * row widget collects a group label, a parameter or action entry and a typed value, and one shared
 * click listener turns them into TcnBoardIF requests: status, fault clearing, work status, machine
 * info, parameter query or set, and actions. Replies arrive later through VendListener, keyed by
 * event id, and through the EventBus subscriber, and each is written into the display area of the
 * matching row. onResume registers both receivers and reloads the picker lists from config files,
 * and onPause unregisters them, so replies reach the screen only while it is in front. Entries use
 * a "number~{values}" text format, which the helper methods parse.
 */
package com.tallanor.bcomm.standbase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuSettingsStandActivity extends ActivityBase {
    /**
     * Log tag passed to every LoggerDebug, LoggerInfo and LoggerError call in this class and its
     * listeners.
     */
    protected static final String TAG = "MenuSettingsStandActivity";

    /**
     * Index picked in the single-choice dialog that is open. showSelectDialog resets it to 0, a
     * tap on a row sets it, and the OK button reads it. Every picker on the screen shares this one
     * field.
     */
    protected int  singleitem                   = 0;
    /**
     * Prefix that marks hex data. In setAction a first value that starts with it is sent without
     * these two characters, and getAnalysisDataKuoHao treats a lone "0x" between braces as no
     * value.
     */
    public static final String CHAR_HEX_0X         = "0x";
    
    /**
     * Only command code that showSetConfirm acts on. With any other cmdType, OK sends nothing and
     * only shows the wait dialog.
     */
    protected static final int CMD_SET_PARAMETERS = 5;
    
    /**
     * Separates the leading numeric id from the rest of an entry, as in "101~{750}". The parsers
     * use only the first occurrence and take the trimmed text before it as the id.
     */
    public static final String CHAR_BOL = "~";
    
    /**
     * Splits the values inside the braces. Text between the braces with no comma is read as a
     * single value.
     */
    public static final String CHAR_DOUHAO = ",";
    
    /**
     * Braces hold the value list. The parsers look only at the first "{" and the first "}", so
     * nested or repeated braces are not supported.
     */
    public static final String CHAR_KUOHAO_LEFT = "{";
    
    public static final String CHAR_KUOHAO_RIGHT = "}";

    /**
     * Entry lists for the parameter pickers (used by both query and set), the action picker and
     * the work-status picker. They are read from config files on each onResume. When a list is
     * null or empty, its picker falls back to the TcnConstantLift array of the same name.
     */
    protected String[] LIFT_QUERY_PARAM_STAND        = null;
    protected String[] LIFT_FLOOR_DATA_STAND         = null;
    protected String[] LIFT_QUERY_WORK_STATUS_STAND  = null;

    /**
     * Wait dialog shown while a command is pending. Event handlers dismiss it on a reply or a
     * serial failure, and every use checks it for null first.
     */
    protected OutDialog m_OutDialog = null;
    protected Titlebar  m_Titlebar  = null;

    /**
     * One widget per command row. initView configures them, the click listener and VendListener
     * read and write them, and onDestroy releases them.
     */
    protected ButtonEditSelectD menu_ys_query_drive_fault     = null;
    protected ButtonEditSelectD menu_ys_clear_drive_fault     = null;
    protected ButtonEditSelectD menu_ys_query_drive_slot_info = null;
    protected ButtonEditSelectD menu_ys_query_drive_info      = null;
    protected ButtonEditSelectD menu_ys_action                = null;
    protected ButtonEditSelectD menu_ys_query_param           = null;
    protected ButtonEditSelectD menu_ys_set_param_select      = null;

    /**
     * Toggle that mirrors the drop-sensor check setting held in TcnShareUseData.
     */
    protected ButtonSwitch   menu_ys_light_check = null;

    /**
     * Text view that shows the lock and door state decoded in onEventMainThread. It may be absent
     * from the layout, so it is null-checked before use.
     */
    protected TextView        tv_view_state     = null;

    /**
     * Each listener is created once per activity. The click listener serves every
     * ButtonEditSelectD row and tells rows apart by view id.
     */
    protected MenuSetTitleBarListener  m_TitleBarListener        = new MenuSetTitleBarListener();
    protected SwitchButtonListener   m_SwitchButtonListener   = new SwitchButtonListener();
    protected ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    protected VendListener            m_vendListener             = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setUi must run before initView, because initView looks up every widget by id in the
        // layout that setUi installs. A subclass can override setUi to supply another layout with
        // the same ids.
        super.onCreate(savedInstanceState);
        setUi();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");

        initView();
    }

    protected void setUi() {
        setContentView(R.layout.background_menu_settings_layout_stand_board);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
        
        // Registration happens on every resume and is undone in onPause. A paused screen therefore
        // gets no board replies, and replies for commands sent before a pause are lost.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // The lists are reloaded on every resume, so changes to the config files show up the next
        // time the screen comes to front, without restarting it.
        LIFT_QUERY_PARAM_STAND = TcnUtility.getStandParams("/YsFolder/config/drives_params.txt");

        // EventBus requires the public @Subscribe method below. Registration is balanced by the
        // unregister in onPause, so repeated resume/pause cycles never register twice.
        EventBus.getDefault().register(this);
        
        LIFT_FLOOR_DATA_STAND  = TcnUtility.getStandParams("/YsFolder/config/drives_params_action.txt");
        LIFT_QUERY_WORK_STATUS_STAND = TcnUtility.getStandParams("/YsFolder/config/drives_params_status.txt");
    }

    @Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
        
        // Undoes both registrations made in onResume, so neither receiver calls into a screen that
        // is not in front.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        EventBus.getDefault().unregister(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

        // Each widget is asked to drop its listener before its reference is cleared. A row the
        // layout lacked is still null and is skipped.
        if (null != m_Titlebar) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        if (null != menu_ys_query_drive_fault) {
            menu_ys_query_drive_fault.removeButtonListener();
            menu_ys_query_drive_fault = null;
        }

        if (null != menu_ys_clear_drive_fault) {
            menu_ys_clear_drive_fault.removeButtonListener();
            menu_ys_clear_drive_fault = null;
        }
        
        if (null != menu_ys_light_check) {
            menu_ys_light_check.removeButtonListener();
            menu_ys_light_check = null;
        }
    
        if (null != menu_ys_query_drive_slot_info) {
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info = null;
        }

        if (null != menu_ys_query_drive_info) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }

        if (null != menu_ys_action) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }

        if (null != menu_ys_query_param) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if (null != menu_ys_set_param_select) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }

        // The wait dialog is deinitialised, not just dismissed, before its reference is dropped.
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // The listener objects are cleared last, after every widget has been told to release them.
        m_TitleBarListener        = null;
        m_ButtonEditClickListener = null;
        m_vendListener            = null;
    }

    protected void initView() {
        // Every lookup below is null-checked, so a row the layout omits is left unconfigured and
        // its field stays null.
        m_Titlebar = findViewById(R.id.menu_setttings_titlebar);
        if (m_Titlebar != null) {
            // The title bar's listener closes the screen when it reports button id 1.
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        menu_ys_light_check = findViewById(R.id.menu_ys_light_check);
        if (null != menu_ys_light_check) {
            menu_ys_light_check.setButtonName(R.string.background_menu_drop_sensor_whole);
            menu_ys_light_check.setButtonListener(m_SwitchButtonListener);
            menu_ys_light_check.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));

            // The switch starts from the stored setting, so it shows what SwitchButtonListener
            // last saved.
            menu_ys_light_check.setSwitchState(TcnShareUseData.getInstance().isDropSensorCheck());

            // The switch is made visible only when TcnBoardIF reports board type 768. For other
            // types its visibility stays as the layout declares it.
            if (TcnBoardIF.getInstance().getYsBoardType() == 768) {
                menu_ys_light_check.setVisibility(View.VISIBLE);
            }
        }

        menu_ys_query_drive_fault = findViewById(R.id.menu_ys_query_drive_fault);
        if (null != menu_ys_query_drive_fault) {
            // The button type depends on multi-group mode. In that mode the click handler reads a
            // group label from getButtonEditText and shows a toast instead of sending when the
            // label is empty.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_fault.setButtonType(4);
            } else {
                menu_ys_query_drive_fault.setButtonType(2);
            }

            menu_ys_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            menu_ys_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));

            menu_ys_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // Same layout as the fault-query row, with the clean label and the same group handling.
        menu_ys_clear_drive_fault = findViewById(R.id.menu_ys_clear_drive_fault);
        if (null != menu_ys_clear_drive_fault) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_clear_drive_fault.setButtonType(4);
            } else {
                menu_ys_clear_drive_fault.setButtonType(2);
            }

            menu_ys_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_ys_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);

            menu_ys_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_ys_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_ys_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_drive_slot_info = findViewById(R.id.menu_ys_query_drive_slot_info);
        if (null != menu_ys_query_drive_slot_info) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                // This row uses types 6 and 5 instead of 4 and 2. Its handler also reads a second
                // field through getButtonEditTextSecond for the status entry, and button 4 opens
                // the work-status picker.
                menu_ys_query_drive_slot_info.setButtonType(6);
            } else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }

            menu_ys_query_drive_slot_info.setButtonName("查询机器运行状态命令（0x06）");
            menu_ys_query_drive_slot_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);

            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_slot_info.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_drive_info = findViewById(R.id.menu_ys_query_drive_info);
        if (null != menu_ys_query_drive_info) {
            // Same pattern as the fault rows. The send branch maps the label with
            // getGroupListStand, or uses -1 when multi-group mode is off.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }

            menu_ys_query_drive_info.setButtonName("查询驱动板信息命令（0x09）");
            menu_ys_query_drive_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);

            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_action = findViewById(R.id.menu_ys_action);
        if (null != menu_ys_action) {
            // Action row types 9 and 8 offer both a group picker (button 3) and an entry picker
            // (button 4), plus a typed input value read by setAction.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_action.setButtonType(9);
            } else {
            	menu_ys_action.setButtonType(8);
            }

            menu_ys_action.setButtonName("执行动作命令（0x05）");
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_ys_action.setButtonQueryTextColor("#ffffff");
            menu_ys_action.setButtonDisplayTextColor("#4e5d72");
            menu_ys_action.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            
            // Input is limited to digits except on board types 2564 and 2573. For those, setAction
            // can take an eight-character data string typed here in place of a "#" in the entry.
            if (TcnShareUseData.getInstance().getYsBoardType() != 2564 && TcnShareUseData.getInstance().getYsBoardType() != 2573) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_param = findViewById(R.id.menu_ys_query_param);
        if (null != menu_ys_query_param) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }

            menu_ys_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));

            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            menu_ys_query_param.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

            // Signed digits only, because the query branch hands the typed value straight to
            // Integer.parseInt as the optional third argument.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_set_param_select = findViewById(R.id.menu_ys_set_param_select);
        if (null != menu_ys_set_param_select) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }

            menu_ys_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));

            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_ys_set_param_select.setButtonDisplayTextColor("#4e5d72");
            menu_ys_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

            // Same input rule as the query row. showSetConfirm still checks the value with
            // isNumeric before sending it.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // This view is updated only by onEventMainThread, never by VendListener.
        tv_view_state = findViewById(R.id.tv_view_state);
    }

    /**
     * @Description: 设置加载
     */
    protected void setDialogShow() {
        // Shows the wait dialog with show time 3, shorter than the 5 used after a parameter write
        // is confirmed. Nothing happens when the dialog field is null.
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }
    
    /**
     * Opens a single-choice list and, on OK, copies the chosen entry of item into edit. When
     * inputStr is non-empty, the first entry equal to it is preselected; otherwise no row is
     * checked (index -1). OK writes item[singleitem], which stays 0 until the user taps a row.
     * Every caller passes an empty inputStr, so no row starts checked.
     */
    protected void showSelectDialog(int type, String title, final EditText edit, String inputStr, final String[] item) {

        // A null list opens no dialog, and the target field keeps its text.
        if (item == null) {
            return;
        }

        int locationID = -1;
        if (!TextUtils.isEmpty(inputStr)) {
            for (int i = 0; i < item.length; i++) {
                if (item[i].equals(inputStr)) {
                    locationID = i;
                    break;
                }
            }
        }

        // Resets the shared choice so a value from an earlier dialog cannot carry over into this
        // one.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(item, locationID, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// edit and item are declared final so this anonymous listener can capture them.
            	edit.setText(item[singleitem]);
            }
        });
        // Cancel only closes the dialog, leaving the field as it was.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Asks for confirmation, then writes one parameter. grp is the group as text, data1 the
     * parameter id, and data2 the value. When grp is digital and data2 numeric, the parsed group
     * is used, for example grp "2", data1 "12", data2 "750" gives reqSetParameters(2, 12, "750").
     * Otherwise a numeric data2 is sent with group -1. data2 goes to the board as a string, while
     * data1 is parsed to int.
     */
    protected void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CMD_SET_PARAMETERS == cmdType) {
                	TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                    	TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp).intValue(), Integer.parseInt(data1), data2);
                    } else {
                    	if (TcnBoardIF.getInstance().isNumeric(data2)) {
                    		TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                    		TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    	}
                    }
                }

                // The wait dialog is shown after OK whichever branch ran, with show time 5. The
                // reply in setCMD_SET_PARAMETERS can dismiss it.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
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
    
	// 解析"~"之前的数据类型，例如 "101~{750}"
	protected int getAnalysisDataType(String strParamSecond) {
		
		// Returns the int before the first "~", or -1 when the text is empty, has no "~", or its
		// trimmed prefix is not digital. For example, " 101 ~{750}" trims to "101" and gives 101,
		// while "ab~{1}" gives -1. Callers treat a negative result as a missing type.
		if( TextUtils.isEmpty(strParamSecond) ) {
		    return -1;
		}
		
        int dataType = -1;
        if (strParamSecond.contains(CHAR_BOL)) {
            int nNum = strParamSecond.indexOf(CHAR_BOL);
            String strData = strParamSecond.substring(0, nNum).trim();
            
            if ( TcnUtility.isDigital(strData)) {
                dataType = Integer.valueOf(strData);
            }
        }
        
        return dataType;
	}
	
	// 解析{}中第nDataItem项数据，例如 {4000,400,280}
	protected String getAnalysisDataKuoHao(int nDataItem, String strParamSecond) {
		
		// Returns the trimmed value at position nDataItem inside the first {...}, or null. The
		// result is null when nDataItem is negative or the text is empty.
		if( nDataItem < 0) {
		    return null;
		}
		
		if( TextUtils.isEmpty(strParamSecond) ) {
		    return null;
		}
		
        String dataSecond = null;
        int left_nNum_kuohao = strParamSecond.indexOf(CHAR_KUOHAO_LEFT);
        int right_nNum_kuohao = strParamSecond.indexOf(CHAR_KUOHAO_RIGHT);
        // The "{" must sit after index 0 and before the first "}", so "{1,2}" with no prefix gives
        // null. For example, "101~{4000, 400,280}" with index 1 gives "400", and with index 3
        // gives null.
        if( left_nNum_kuohao > 0 && right_nNum_kuohao > left_nNum_kuohao) {
            String dataTmp = strParamSecond.substring(left_nNum_kuohao + 1, right_nNum_kuohao);
            
            if( dataTmp.contains(CHAR_DOUHAO) ) {
                // String.split drops trailing empty items, so "{1,2,}" yields two values. An inner
                // empty item, as in "{1,,3}", comes back as an empty string at index 1.
                String[] arr = dataTmp.split(CHAR_DOUHAO);
                if (arr != null && arr.length > 0) {
                    // The loop returns the item as soon as i equals nDataItem. An index past the
                    // last item falls through and returns null.
                    for (int i = 0; i < arr.length; i++) { 
                        if( nDataItem == i) {
                            dataSecond = arr[i].trim();
                            
                            return dataSecond;
                        }
                    }
                }
            }
            else {
                // Without a comma only index 0 exists. A lone "0x" counts as no value, so
                // "101~{0x}" gives null while "101~{0x1A}" gives "0x1A".
                if( nDataItem == 0) {
                    String s = dataTmp.trim();
                    
                    if( !s.equalsIgnoreCase(CHAR_HEX_0X)) {
                        dataSecond = dataTmp.trim();
                    }
                }
            }
        }
        
        return dataSecond;
	}
	
    /**
     * Handles the reply to a parameter write. A value of -10 in m_lParam1 closes the wait dialog
     * and shows the serial-port check toast. Any other value puts the board's text from m_lParam4
     * into the set row's display.
     */
    protected void setCMD_SET_PARAMETERS(VendEventInfo msgInfo) {
        if (-10 == msgInfo.m_lParam1) { // 串口失败
            if (m_OutDialog != null) {
                m_OutDialog.dismiss();
            }
            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_check_seriport));
        } else {
        	menu_ys_set_param_select.setButtonDisplayText(msgInfo.m_lParam4);
        }
    }
    
	/**
	 * @Description:注册接收事件, 必须带有 @Subscribe 注解.且必须是public修饰
	 * @param message
	 */
    @Subscribe(threadMode = ThreadMode.MAIN)  
    public void onEventMainThread(MessageFromDrive message) {  

    	// Called on the main thread because of ThreadMode.MAIN, so it may update views directly.
    	// Every message is logged in full before filtering, including types this screen ignores.
    	TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread() getMsgType: " + message.getMsgType() + 
    			                                                                     " getIntData1: " + message.getIntData1() + 
    			                                                                     " getIntData2: " + message.getIntData2() + 
    			                                                                     " getStringData1: " + message.getStringData1() + 
    			                                                                     " getStringData2: " + message.getStringData2() + 
    			                                                                     " getJsonObject: " + message.getJsonObject());
        if(18 == message.getMsgType()) { // 查询状态
                
            // Only sub-code 1 is shown. The lock flag is bit 0 and the door flag bit 1 of
            // intData3: a value of 2 gives 0 and 1, and 3 gives 1 and 1. intData2 is shown as is,
            // and the two strings follow on separate lines.
            if( 1 == message.getIntData1()) {
        		int isTen_Lock_In = TcnUtility.isNBitOne(message.getIntData3(), 0) ? 1 : 0;
        		int isTen_Door_In = TcnUtility.isNBitOne(message.getIntData3(), 1) ? 1 : 0;
        		
                if(null != tv_view_state) {
                	tv_view_state.setText("锁芯状态：" + message.getIntData2() + ";门锁状态：" + isTen_Lock_In + ";  门控开关状态：" + isTen_Door_In + '\n'
                                        + " 回复：" + message.getStringData1() + '\n'
                                        + " 温度：" + message.getStringData2());
                }
            }
        
        }
    }  
    
    /**
     * Builds and sends one action request from the action row. In multi-group mode a group label
     * is required and mapped through getGroupListStand; otherwise grpId stays -1. An empty entry
     * shows the floor-selection toast. The stored board type picks the parser. The ten listed
     * types use "id~{a,b}" with plain positional values, and all other types use
     * "type~{p1,p2,p3,p4}" with hex and "#" handling.
     */
    protected void setAction() {
        // Clears the previous reply before anything is sent, so an old result is not read as the
        // answer to this request.
        menu_ys_action.setButtonDisplayText("");

        int grpId = -1;
        if (UIComBack.getInstance().isMutiGrpStand()) {
            String strGrp = menu_ys_action.getButtonEditText();

            if (strGrp == null || strGrp.length() < 1) {
                TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                return;
            }

            grpId = UIComBack.getInstance().getGroupListStand(strGrp);
        }

        String strParamSecond = menu_ys_action.getButtonEditTextSecond();

        if (strParamSecond != null && strParamSecond.length() >= 1) {
            int dataType       = -1;
            
            String data1 = null;
            String data2 = null;
            String data3 = null;
            String data4 = null;
            
            // The board type comes from TcnShareUseData, the same source that initView uses for
            // the input-type rule, not the TcnBoardIF value used for the switch.
            int boardType = TcnShareUseData.getInstance().getYsBoardType();
        	if( !(2564 == boardType ||
        		  2569 == boardType ||
        		  768  == boardType ||
        		  769  == boardType ||
        		  2304 == boardType ||
        		  2305 == boardType ||
        		  2306 == boardType ||
        		  2320 == boardType ||
        		  2600 == boardType ||
        		  2573 == boardType )) {
        		// 格式：类型~{参数1,参数2,参数3,参数4}，参数为"#"时取输入框的值
        		dataType = getAnalysisDataType(strParamSecond);
        		// Each slot is parsed on its own, and a missing slot is null. For example,
        		// "3~{#,20}" with input "7" gives data1 "7" after substitution and data2 "20", and
        		// ends in reqActionDo(grp, 3, 7, 20, -1, -1).
        		data1 = getAnalysisDataKuoHao(0, strParamSecond);
        		data2 = getAnalysisDataKuoHao(1, strParamSecond);
        		data3 = getAnalysisDataKuoHao(2, strParamSecond);
        		data4 = getAnalysisDataKuoHao(3, strParamSecond);
        		
        		TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + dataType + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4 + " grpId: " + grpId + " strParamSecond: " + strParamSecond);
        		
        		// A missing or non-digital type stops here with a toast, and nothing is sent.
        		if (dataType < 0) {
        		    TcnUtilityUI.getToast(MenuSettingsStandActivity.this, "数据错误！");
        		}
        		else if (TextUtils.isEmpty(data1)) {
        		    // A type with no first value, including a lone "{0x}", is sent with null data
        		    // through the string form of reqActionDo.
        		    TcnBoardIF.getInstance().reqActionDo(grpId, dataType, null);
        		}
        		else {
        		    // A "#" in any slot is replaced by the row's typed input. Each replacement
        		    // reads the same input, so "{#,#}" sends that value twice.
        		    if (data1.equals("#")) {
        		        data1 = menu_ys_action.getButtonEditInputText();
        		        TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + dataType + " data1: " + data1);
        		    }
        		    
        		    // Hex form: "0x1A" sends the string "1A" with the type, and any later slots
        		    // are ignored.
        		    if (data1.startsWith(CHAR_HEX_0X)) {
        		        TcnBoardIF.getInstance().reqActionDo(grpId, dataType, data1.substring(2));
        		    }
        		    else if (TextUtils.isEmpty(data2)) {
        		        if (TcnUtility.isNumeric(data1)) {
        		            TcnBoardIF.getInstance().reqActionDo(grpId, dataType, Integer.parseInt(data1), -1, -1, -1);
        		        }
        		    }
        		    else {
        		        if (data2.equals("#")) {
        		            data2 = menu_ys_action.getButtonEditInputText();
        		            TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + dataType + " data2: " + data2);
        		        }
        		        
        		        if (TextUtils.isEmpty(data3)) {
        		            if (TcnUtility.isNumeric(data2)) {
        		                TcnBoardIF.getInstance().reqActionDo(grpId, dataType, Integer.parseInt(data1), Integer.parseInt(data2), -1, -1);
        		            }
        		        }
        		        else {
        		            if (data3.equals("#")) {
        		                data3 = menu_ys_action.getButtonEditInputText();
        		                TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + dataType + " data3: " + data3);
        		            }
        		            
        		            // With all four slots present, the fourth is checked and all four are
        		            // parsed into the call.
        		            if (TextUtils.isEmpty(data4)) {
        		                if (TcnUtility.isNumeric(data3)) {
        		                    TcnBoardIF.getInstance().reqActionDo(grpId, dataType, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), -1);
        		                }
        		            }
        		            else if (TcnUtility.isNumeric(data4)) {
        		                TcnBoardIF.getInstance().reqActionDo(grpId, dataType, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), Integer.parseInt(data4));
        		            }
        		        }
        		    }
        		}
        	}
        	else {
        		// For the listed board types, the text before "~" is data1, and the first two
        		// brace values become data2 and data3. A list without a comma fills data2 only.
        		// Without a "~", all three stay null.
        		if( strParamSecond.contains(CHAR_BOL) ) {
        		    int nNum = strParamSecond.indexOf(CHAR_BOL);
        		    String strData = strParamSecond.substring(0, nNum).trim();
        		    data1 = strData;
        		    
        		    // The brace search runs on the text after "~", so here "{" may be the first
        		    // character, unlike in getAnalysisDataKuoHao.
        		    strParamSecond = strParamSecond.substring(nNum + 1); // 获取~之后的参数
        		    
        		    int left_nNum_kuohao = strParamSecond.indexOf(CHAR_KUOHAO_LEFT);
        		    int right_nNum_kuohao = strParamSecond.indexOf(CHAR_KUOHAO_RIGHT);
        		    if( left_nNum_kuohao >= 0 && right_nNum_kuohao > left_nNum_kuohao ) {
        		        String dataTmp = strParamSecond.substring(left_nNum_kuohao + 1, right_nNum_kuohao);
        		        if( dataTmp.contains(CHAR_DOUHAO) ) {
        		            String[] arr = dataTmp.split(CHAR_DOUHAO);
        		            
        		            if (arr != null && arr.length > 0) {
                                // Only the first two values are kept. Any further values in the
                                // list are ignored.
                                for (int i = 0; i < arr.length; i++) { 
                                    if( 0 == i) {
                                        data2 = arr[0].trim();
                                    }
                                    else if ( 1 == i){ 
                                        data3 = arr[1].trim();
                                    }
                                }
                            }
        		        }
        		        else {
        		            data2 = dataTmp.trim();
        		        }
        		    }
        		    
        		    // Only one slot is replaced: data2 when it is "#", otherwise data3 when it is
        		    // "#".
        		    if(null != data2 && data2.equals("#")) {
                        data2 = menu_ys_action.getButtonEditInputText();
        		    }
        		    else if(null != data3 && data3.equals("#")) {
        		        data3 = menu_ys_action.getButtonEditInputText();
                    }
        		}
        		
        		TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " strParamSecond: " + strParamSecond + " grpId: " + grpId);
        		// At least one of the three values must be digital, or nothing is sent.
        		if(TcnBoardIF.getInstance().isDigital(data1) || TcnBoardIF.getInstance().isDigital(data2) || TcnBoardIF.getInstance().isDigital(data3)) {
        			// An id with a non-digital data2: on boards 2564 and 2573, data2 must be
        			// exactly eight characters and is sent as the raw data string. Other boards
        			// send only data1 through reqLifterUp.
        			if(TcnBoardIF.getInstance().isDigital(data1) && !TcnBoardIF.getInstance().isDigital(data2)) {
        			    if( 2564 == TcnShareUseData.getInstance().getYsBoardType() ||
                  	        2573 == TcnShareUseData.getInstance().getYsBoardType()) {
        				    
        				    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data2.length(): " + (null != data2 ? data2.length() : 0));
        				    if(null != data2 && data2.length() == 8) {
        				        TcnBoardIF.getInstance().reqActionDo(grpId, Integer.parseInt(data1), data2);
        				    }
        				    
        				}
                        else {
                            TcnBoardIF.getInstance().reqLifterUp(grpId, Integer.parseInt(data1));
                        }
        			}
        			else {
        			    // A missing third value defaults to "0" before the parsing below.
        			    if(TextUtils.isEmpty(data3)) {
        			        data3 = "0";
        			    }
        			    
        				// Boards 2564 and 2573 send group -1 whatever group was picked. An
        				// eight-character data2 goes as is. A digital data2 below 256 is turned
        				// into hex and right-padded to eight characters, so a one-character "F"
        				// becomes "F0000000" and "1A" becomes "1A000000". Any other hex length
        				// sends nothing.
        				if( 2564 == TcnShareUseData.getInstance().getYsBoardType() ||
        				    2573 == TcnShareUseData.getInstance().getYsBoardType()) {
        				    
        				    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action 1 data2.length(): " + data2.length());
        				    if(data2.length() == 8) {
        				        TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(data1), data2);
        				    }
        				    else if(TcnBoardIF.getInstance().isDigital(data2) && Integer.parseInt(data2) < 256) {
        				        // 转为16进制，右侧补0到8位
        				        String hex = TcnUtility.deciToHexData(Long.parseLong(data2));
        				        
        				        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData: " + hex);
        				        if(hex.length() == 1) {
        				            hex += "0000000";
        				            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(data1), hex);
        				        }
        				        else if(hex.length() == 2) {
        				            hex += "000000";
        				            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(data1), hex);
        				        }
        				    }
        				    
        				}
        				else if(2306 == TcnShareUseData.getInstance().getYsBoardType()
        				     || 2320 == TcnShareUseData.getInstance().getYsBoardType()) {
        				    // These two types pass data3 before data2, the reverse of the default
        				    // branch. The toast echoes the three values as they were read.
        				    TcnBoardIF.getInstance().reqLifterUp(grpId, Integer.parseInt(data1), Integer.parseInt(data3), Integer.parseInt(data2));
        				    TcnUtilityUI.getToast(MenuSettingsStandActivity.this, "data1=" + data1 + ";data2=" + data2 + ";data3=" + data3);
        				}
        				else {
        					// Default order is group, data1, data2, data3. With "5~{2}", data3
        					// defaults to 0, giving reqLifterUp(grp, 5, 2, 0).
        					TcnBoardIF.getInstance().reqLifterUp(grpId, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3));
        				}
                    }
        		}
            }
        }
        else {
            // Reached only when the action entry is empty.
            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_floor_no));
        }
    }

    /**
     * Shows m_lParam2 as text in the query row. Two event ids share this method, and it does
     * nothing when the row is absent.
     */
    public void setMenu_ys_query_param(VendEventInfo msgInfo) {
    	if( null != menu_ys_query_param ) {
    		menu_ys_query_param.setButtonDisplayText(String.valueOf(msgInfo.m_lParam2));
    	}
	}

    /**
     * Button id 1 closes the screen. Any other id is ignored.
     */
    protected class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override
        public void onClick(View button, final int buttonId) {
            if (1 == buttonId) {
                finish();
            }
        }
    }

    /**
     * Saves the drop-sensor setting as soon as it is toggled, keyed by the view id of the switch.
     */
    protected class SwitchButtonListener implements ButtonSwitch.ButtonListener {

        @Override
        public void onSwitched(View view, boolean isOn) {
            int viewId = view.getId();

            if (R.id.menu_ys_light_check == viewId) {
                TcnShareUseData.getInstance().setDropSensorCheck(isOn);
            }
        }
    }

    /**
     * Routes clicks from every ButtonEditSelectD row by view id. buttonId 0 sends the row's
     * command, 3 opens the group picker, and 4 opens the entry picker on rows that have one. Group
     * pickers list getGroupListStandShow and write the chosen label into the row's first field,
     * which the send branch maps back to a group id. A null view is ignored.
     */
    protected class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
        @Override
        public void onClick(View view, final int buttonId) {
            if (view == null) {
                return;
            }

            // 防止快速频繁点击
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int viewId = view.getId();

            // 查询故障
            if (R.id.menu_ys_query_drive_fault == viewId) {
                if (buttonId == 0) {// 查询
                    menu_ys_query_drive_fault.setButtonDisplayText("");

                    // In multi-group mode the picked label is mapped to a group id. Passing it
                    // through String.valueOf and parseInt returns the same int. Single-group
                    // boards send -1.
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGrp = menu_ys_query_drive_fault.getButtonEditText();

                        if (strGrp != null && strGrp.length() >= 1) {
                            String strIntGrp = String.valueOf(UIComBack.getInstance().getGroupListStand(strGrp));

                            TcnBoardIF.getInstance().reqQueryStatus(Integer.parseInt(strIntGrp));
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqQueryStatus(-1);
                    }
                } else if (3 == buttonId) {// 选择
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_fault.getButtonEdit(), "",
                                     UIComBack.getInstance().getGroupListStandShow());
                }
            }
            // 清除故障
            else if (R.id.menu_ys_clear_drive_fault == viewId) {
                if (buttonId == 0) {// 清除
                    menu_ys_clear_drive_fault.setButtonDisplayText("");

                    // Same group handling as the fault query, sent through reqCleanDriveFaults.
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGrp = menu_ys_clear_drive_fault.getButtonEditText();

                        if (strGrp != null && strGrp.length() >= 1) {
                            String strIntGrp = String.valueOf(UIComBack.getInstance().getGroupListStand(strGrp));
                            TcnBoardIF.getInstance().reqCleanDriveFaults(Integer.parseInt(strIntGrp));
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                    }
                } else if (3 == buttonId) {// 选择
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_clear_drive_fault.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListStandShow());
                }
            }
            //机器运行状态信息
            else if (R.id.menu_ys_query_drive_slot_info == viewId) {
                if (buttonId == 0) {// 查询
                	menu_ys_query_drive_slot_info.setButtonDisplayText("");
                	
                	// The status entry is cut at "~", so "3~x" queries id 3, and a non-digital id
                	// sends nothing. Multi-group mode maps the label with getGroupStandId, not the
                	// getGroupListStand used by the other rows. Single-group mode sends group 0
                	// rather than -1.
                	if (UIComBack.getInstance().isMutiGrpStand()) {
                		String strGrp = menu_ys_query_drive_slot_info.getButtonEditText();

						if (strGrp != null && strGrp.length() >= 1) {
							String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();

							if (strParamSecond != null && strParamSecond.length() >= 1) {
								if(strParamSecond.contains(CHAR_BOL)) {
						        	int nNum = strParamSecond.indexOf(CHAR_BOL);
						        	strParamSecond = strParamSecond.substring(0, nNum).trim();
						        }
								
								TcnBoardIF.getInstance().LoggerDebug(TAG, "1 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
								if(TcnUtility.isDigital(strParamSecond)) {
	                                TcnBoardIF.getInstance().reqQueryWorkStatus(UIComBack.getInstance().getGroupStandId(strGrp), Integer.parseInt(strParamSecond));
								}
							} else {
								TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							}
                            
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                		String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                		if (strParamSecond != null && strParamSecond.length() >= 1) {
							if(strParamSecond.contains(CHAR_BOL)) {
					        	int nNum = strParamSecond.indexOf(CHAR_BOL);
					        	strParamSecond = strParamSecond.substring(0, nNum).trim();
					        }
							
							TcnBoardIF.getInstance().LoggerDebug(TAG, "2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
							if(TcnUtility.isDigital(strParamSecond)) {
								TcnBoardIF.getInstance().reqQueryWorkStatus(0, Integer.parseInt(strParamSecond));
							}
						} else {
							TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
						}
                    }
                } else if (3 == buttonId) {// 选择
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_slot_info.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == buttonId) {// 选择
                    // Uses the list loaded from the config file when present, otherwise the
                    // built-in TcnConstantLift list.
                    if (LIFT_QUERY_WORK_STATUS_STAND != null && LIFT_QUERY_WORK_STATUS_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(),
                                         "", LIFT_QUERY_WORK_STATUS_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(),
                                         "", TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            }
            //驱动板版本
            else if (R.id.menu_ys_query_drive_info == viewId) {
                if (buttonId == 0) {// 查询
                    menu_ys_query_drive_info.setButtonDisplayText("");

                    // Group mapping matches the fault rows, and single-group boards send -1.
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGrp = menu_ys_query_drive_info.getButtonEditText();

                        if (strGrp != null && strGrp.length() >= 1) {
                            int iIntGrp = UIComBack.getInstance().getGroupListStand(strGrp);

                            TcnBoardIF.getInstance().reqQueryMachineInfo(iIntGrp);
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
                    }
                } else if (3 == buttonId) {// 选择
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListStandShow());
                }
            }
            //动作
            else if (R.id.menu_ys_action == viewId) {
                if (buttonId == 0) {// 执行
                    // All parsing and sending for the action row is done in setAction.
                    setAction();
                } else if (3 == buttonId) { // 选择柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == buttonId) {// 选择动作
                    // The action picker falls back to TcnConstantLift when the config file gave no
                    // entries.
                    if (LIFT_FLOOR_DATA_STAND != null && LIFT_FLOOR_DATA_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", TcnConstantLift.LIFT_FLOOR_DATA_STAND);
                    }
                }
            }
            //查询参数
            else if (R.id.menu_ys_query_param == viewId) {
                if (buttonId == 0) {// 查询
                    menu_ys_query_param.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGrp = menu_ys_query_param.getButtonEditText();

                        // 柜子
                        if (strGrp != null && strGrp.length() >= 1) {
                            String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();

                            // 参数项
                            if (strParamSecond != null && strParamSecond.length() >= 1) {
                                // The parameter id is the text before "~". A typed value selects
                                // the three-argument query, and no value selects the two-argument
                                // one. For example, entry "12~x" with value "5" gives
                                // reqQueryParameters(group, 12, 5).
                                String strValue = menu_ys_query_param.getButtonEditInputText(); // 值

                                if(strParamSecond.contains(CHAR_BOL)) {
                                	int nNum = strParamSecond.indexOf(CHAR_BOL);
                                	strParamSecond = strParamSecond.substring(0, nNum).trim();
                                }
                                
                                if (strValue != null && strValue.length() >= 1) {
                                	TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strGrp), Integer.parseInt(strParamSecond), Integer.parseInt(strValue));
                                } else {
                                    // 不带值查询
                                	TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strGrp), Integer.parseInt(strParamSecond));
                                }// 不带值查询结束
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                            } // 参数项结束
                        }
                        // 柜子结束
                        else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }
                    
                    // 其它
                    else {
                        // Same as the multi-group branch, but with group -1 and no label check.
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();

                        // 参数项
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strValue   = menu_ys_query_param.getButtonEditInputText(); // 值
                            
                            if(strParamSecond.contains(CHAR_BOL)) {
                            	int nNum = strParamSecond.indexOf(CHAR_BOL);
                            	strParamSecond = strParamSecond.substring(0, nNum).trim();
                            }

                            if (strValue != null && strValue.length() >= 1) {
                            	TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond), Integer.parseInt(strValue));
                            } else {
                            	TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
                            }
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        } // 参数项结束
                    } // 其它柜完
                }// 查询结束
                else if (3 == buttonId) {// 选择柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == buttonId) {// 选择参数
                    // Query and set rows share the same parameter list and the same fallback.
                    if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                    }
                }
            }
            //设置参数
            else if (R.id.menu_ys_set_param_select == viewId) {
                if (buttonId == 0) {// 设置
                	menu_ys_set_param_select.setButtonDisplayText("");
                	
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                    	String strGrp = menu_ys_set_param_select.getButtonEditText();

                        // 柜子
                        if (strGrp != null && strGrp.length() >= 1) {
                        	String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();

                            // 参数
                            if (strParamSecond != null && strParamSecond.length() >= 1) {
                                String strValue = menu_ys_set_param_select.getButtonEditInputText(); // 值

                                if (strValue != null && strValue.length() >= 1) {
                                	// Only the id before "~" goes to the confirmation, together
                                	// with the mapped group as text. An empty value is rejected
                                	// before any dialog opens.
                                	String strParam = strParamSecond.contains(CHAR_BOL)
                                			? strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim() : strParamSecond;
                                	showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListStand(strGrp)), 
                                		strParam, strValue);
                                } else {
                                    TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                                }
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                            } // 参数结束
                        }
                        else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }
                    
                    // 其它
                    else {
                    	String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();

                        // 参数
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strValue = menu_ys_set_param_select.getButtonEditInputText(); // 值

                            if (strValue != null && strValue.length() >= 1) {
                            	String strParam = strParamSecond.contains(CHAR_BOL)
                            			? strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim() : strParamSecond;
                            	// Single-group mode passes an empty group string instead of a
                            	// number, so showSetConfirm decides the group from that text.
                            	showSetConfirm(CMD_SET_PARAMETERS, "", strParam, strValue);
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                            }
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        } // 参数项结束
                    } // 其它柜完
                } // 设置完结
                else if (3 == buttonId) {// 选择
                	showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == buttonId) {// 选择参数
                    // The set row reuses the query parameter list and its fallback.
                    if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                    }
                }
            }

        }
    }

    /**
     * Receives board replies from TcnBoardIF while registered, from onResume to onPause, and
     * updates the row for each event id. A null event is logged and dropped, and unknown ids are
     * ignored.
     */
    protected class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
            // 执行动作 CMD = 0x05
                case 382: {
                    // m_lParam1 of 0 opens the wait dialog and shows the text, 1 closes the dialog
                    // and shows the text, and -10 closes it and shows the serial-port check toast.
                    // Other values change nothing.
                    if (0 == cEventInfo.m_lParam1) {
                        setDialogShow(); // 显示设置提示框
                        menu_ys_action.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {// 串口状态成功
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        
                        menu_ys_action.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) { // 串口失败
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                // 清除故障
                case 388: {
                    // 1 shows the board's text. 2 and 3 show fixed string resources, and -10
                    // closes the dialog and shows the serial-port toast.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_ys_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_ys_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_ys_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                //查询机器运行状态 CMD = 0x06
                case 1372: {
                	// The whole reply text from m_lParam4 is shown without checking a status code.
                	menu_ys_query_drive_slot_info.setButtonDisplayText(cEventInfo.m_lParam4);
				}
                break;

                // 查询机器信息
                case 1370: {
                	// Combines the machine type from m_lParam1 with the version text from
                	// m_lParam4.
                	menu_ys_query_drive_info.setButtonDisplayText("机器类型:" + cEventInfo.m_lParam1 + " 驱动程序版本:" + cEventInfo.m_lParam4);
                }
                break;

				// 查询参数
				case 399: {
					// Shares its handler with event 389, so both update the query row's display.
					setMenu_ys_query_param(cEventInfo);
				}
				break;

                // 查询参数
                case 389: {
                	setMenu_ys_query_param(cEventInfo);
                }
                break;

                // 设置参数
                case 394: {
                	// Passes the event to setCMD_SET_PARAMETERS, which handles the -10 case
                	// itself.
                	setCMD_SET_PARAMETERS(cEventInfo);
                }
                break;

                // 查询故障
                case 380: {
                    // Uses the same status mapping as the fault-clear reply, but writes to the
                    // fault-query row.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_ys_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_ys_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_ys_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsStandActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                default:
                	break;
            }
        }
    }
}
