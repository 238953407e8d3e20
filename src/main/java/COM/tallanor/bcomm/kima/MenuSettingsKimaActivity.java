/*
 * Settings screen for a board controller that turns taps on labeled controls into requests sent
 * through the TcnBoardIF singleton and shows the replies that come back as vend events. initView
 * looks up each control by id and attaches one of three listener objects. ButtonEditClickListener
 * dispatches on the view id and a button index: 0 sends a query or command, and 3 or 4 opens a
 * picker for the first or second field. Replies reach VendListener only between onResume and
 * onPause; it writes each result into the matching control's display text or shows a toast. The
 * picked times timeone and timetwo, the dialog index singleitem and the current time picker are
 * fields shared by the dialog callbacks and the send path.
 */
package com.tallanor.bcomm.kima;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 功能描述：卡玛
 */
public class MenuSettingsKimaActivity extends ActivityBase {

    //for debug
    private static final String TAG = "MenuSettingsKimaActivity";

    /**
     * Command code that showSetConfirm checks before sending. The confirm callback issues a
     * set-parameter request only when its cmdType equals this value.
     */
    private static final int CMD_SET_PARAMETERS 	= 5;
    /**
     * Row index last tapped in the single-choice dialog. It is reset to 0 each time a dialog
     * opens, so pressing confirm without tapping a row writes the first item.
     */
    private int singleitem = 0 ;
    /**
     * Replaced by every TimeSelectOne and TimeSelectTwo call. The positive callback reads the hour
     * and minute from whichever picker this field holds at that moment.
     */
    private TimePickerDialog mTimePickerDialog;
    //弹窗界面
    private OutDialog m_OutDialog  				= null;
    //标题栏
    private Titlebar  m_Titlebar 				= null;

    /**
     * Drop-sensor switch. Its state is read from and written back to TcnShareUseData, so the
     * setting persists outside this screen.
     */
    private ButtonSwitch menu_kima_light_check  = null;
    /**
     * Clicking this control clears its display and requests the board status. The answer is
     * written back into it from the vend event handler.
     */
    private ButtonEditSelectD menu_ys_query_drive_fault	= null;
    /**
     * Lift action control. Its second select field holds a "~"-separated option that the click
     * handler splits into up to three lift parameters.
     */
    private ButtonEditSelectD menu_ys_action             = null;
    private ButtonEditSelectD menu_ys_query_drive_info	= null;
    /**
     * Parameter query control. The group comes from the second select field and an optional
     * parameter number comes from the typed input.
     */
    private ButtonEditSelectD menu_ys_query_param 		= null;
    /**
     * Parameter set control. The group comes from the second select field and the new value comes
     * from the typed input, which is required.
     */
    private ButtonEditSelectD menu_ys_set_param_select 	= null;
    /**
     * Two select fields. The first is filled from LIFT_QUERY_KM_MODE and the second from
     * LIFT_QUERY_KM_DEVICE, and both are read by setParamsCmd.
     */
    private ButtonEditSelectD km_set = null;
    /**
     * Holds the two time fields filled by the pickers and the typed temperature. Index 0 validates
     * and sends, and indexes 3 and 4 open the pickers.
     */
    private ButtonEditSelectD km_setotime = null;
    /**
     * Its second select field supplies the device type for the action-parameter query.
     */
    private ButtonEditSelectD km_query = null;
    /**
     * Time texts copied from km_setotime after each confirmed pick. They stay empty until picked,
     * and the send click shows a toast instead of sending while either one is empty.
     */
    private  String timeone ="";
    private  String timetwo ="";

    //标题栏监听器
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    //开关控件监听器
    private SwitchButtonListener    m_SwitchButtonListener = new SwitchButtonListener();
    //按钮点击监听器
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    //事件监听器
    private VendListener 			m_vendListener 			= new VendListener();

    /**
     * Overwritten on every setParamsCmd call: first with the raw second select text, then with the
     * trimmed number before "~".
     */
    String deviceType = "";

    /**
     * The layout must be inflated before initView runs, because initView finds every control by id
     * and finds nothing otherwise.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.background_menu_settings_layout_kima );
        TcnBoardIF.getInstance().LoggerDebug( TAG , "onCreate()" );
        //初始化界面
        initView();
    }

    /**
     * Registering here and unregistering in onPause means board events only update this screen's
     * views while it is in the foreground.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug( TAG , "onResume()" );
        TcnBoardIF.getInstance().registerListener( m_vendListener );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        TcnBoardIF.getInstance().LoggerDebug( TAG , "onPause()" );
        // Stops VendListener from touching these views while the screen is paused. A reply that
        // arrives in this window is not shown.
        TcnBoardIF.getInstance().unregisterListener( m_vendListener );
    }

    /**
     * Detaches each control's listener and drops the references so the controls and listeners can
     * be released with the activity. Each step is null-checked because initView skips controls
     * missing from the layout.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug( TAG , "onDestroy()" );
        if (m_Titlebar != null)
        {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        if ( menu_kima_light_check != null )
        {
            menu_kima_light_check.removeButtonListener();
            menu_kima_light_check = null;
        }

        if ( menu_ys_query_drive_fault != null )
        {
            menu_ys_query_drive_fault.removeButtonListener();
            menu_ys_query_drive_fault = null;
        }

        if ( menu_ys_query_drive_info != null )
        {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }

        if ( menu_ys_action != null )
        {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }

        if ( menu_ys_query_param != null )
        {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if (menu_ys_set_param_select != null)
        {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }
        if (km_set != null)
        {
            km_set.removeButtonListener();
            km_set = null;
        }
        if (km_setotime != null)
        {
            km_setotime.removeButtonListener();
            km_setotime = null;
        }
        if (km_query != null)
        {
            km_query.removeButtonListener();
            km_query = null;
        }

        // deInit runs before the reference is dropped so the dialog can release what it holds.
        if (m_OutDialog != null)
        {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // Clearing these after unregisterListener in onPause means no event or click reaches a
        // listener whose activity is gone.
        m_TitleBarListener     		= null;
        m_ButtonEditClickListener 	= null;
        m_vendListener             	= null;
    }

    /**
     *  初始化界面
     */
    private void initView()
    {
        //标题栏使用
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar) ;
        // Each control is configured only when the layout contains it. The type codes and sizes
        // are passed to the custom controls as given.
        if ( m_Titlebar != null )
        {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        //掉货检测开关
        menu_kima_light_check = (ButtonSwitch) findViewById(R.id.menu_kima_light_check) ;
        if ( menu_kima_light_check != null )
        {
            menu_kima_light_check.setButtonName(R.string.background_menu_drop_sensor_whole);
            menu_kima_light_check.setButtonListener(m_SwitchButtonListener);
            menu_kima_light_check.setTextSize( TcnBoardIF.getInstance().getFitScreenSize( 22 ) );
            // The switch starts from the stored drop-sensor flag, so the screen shows the saved
            // value rather than a default.
            menu_kima_light_check.setSwitchState( TcnShareUseData.getInstance().isDropSensorCheck() );
        }
        //驱动板故障查询
        menu_ys_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_fault) ;
        if ( menu_ys_query_drive_fault != null )
        {
            menu_ys_query_drive_fault.setButtonType( 2 );
            menu_ys_query_drive_fault.setButtonName( getString( R.string.background_drive_query_fault ) );
            menu_ys_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_drive_fault.setButtonQueryTextColor( "#ffffff" );
            menu_ys_query_drive_fault.setButtonDisplayTextColor( "#4e5d72" );
            menu_ys_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }
        //驱动板信息版本
        menu_ys_query_drive_info = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_info) ;
        if ( menu_ys_query_drive_info != null )
        {
            menu_ys_query_drive_info.setButtonType( 2 );
            menu_ys_query_drive_info.setButtonName( getString( R.string.background_drive_program_version ) );
            menu_ys_query_drive_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor( "#ffffff" );
            menu_ys_query_drive_info.setButtonDisplayTextColor( "#4e5d72" );
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }
        //电梯动作
        menu_ys_action = (ButtonEditSelectD) findViewById(R.id.menu_ys_action) ;
        if ( menu_ys_action != null )
        {
            // The second select field of this control carries the option text parsed on click. The
            // input field may either supply the third parameter or display the parameter taken
            // from the option.
            menu_ys_action.setButtonType( 8 );
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor( "#ffffff" );
            menu_ys_action.setButtonDisplayTextColor( "#4e5d72" );
            menu_ys_action.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_action.setInputTypeInput(2);
            menu_ys_action.setButtonListener( m_ButtonEditClickListener );
        }
        //电梯参数查询
        menu_ys_query_param = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_param) ;
        if ( menu_ys_query_param != null )
        {
            // Query text, edit text and second edit text all use the same screen-fitted size so
            // both fields line up with the button label.
            menu_ys_query_param.setButtonType( 8 );
            menu_ys_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_query_param.setButtonName( getString( R.string.background_lift_query_params) );
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor( "#ffffff" );
            menu_ys_query_param.setButtonDisplayTextColor( "#4e5d72" );
            menu_ys_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param.setInputTypeInput(2);
            menu_ys_query_param.setButtonListener( m_ButtonEditClickListener );
        }
        //电梯设置参数
        menu_ys_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_ys_set_param_select);
        if ( menu_ys_set_param_select != null )
        {
            menu_ys_set_param_select.setButtonType( 8 );
            menu_ys_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_set_param_select.setButtonName( getString( R.string.background_lift_set_params) );
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor( "#ffffff" );
            menu_ys_set_param_select.setButtonDisplayTextColor( "#4e5d72" );
            menu_ys_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select.setInputTypeInput(2);
            menu_ys_set_param_select.setButtonListener( m_ButtonEditClickListener );
        }

        // km_set is the only control that calls setButtonQueryVisibility. Index 0 on it only
        // validates the second field, and indexes 3 and 4 fill its two fields from lists.
        km_set = (ButtonEditSelectD) findViewById(R.id.km_set) ;
        if ( km_set != null )
        {
            km_set.setButtonType( 6 );
            km_set.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_set.setButtonName( getString( R.string.background_set_km) );
            km_set.setButtonQueryText(getString(R.string.background_drive_set));
            km_set.setButtonQueryVisibility();
            km_set.setButtonQueryTextColor( "#ffffff" );
            km_set.setButtonDisplayTextColor( "#4e5d72" );
            km_set.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_set.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_set.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_set.setButtonListener( m_ButtonEditClickListener );
        }

        km_setotime = (ButtonEditSelectD) findViewById(R.id.km_setotime) ;
        if ( km_setotime != null )
        {
            // Only this control sets an input text size and a hint for the typed temperature. The
            // time fields are written by the picker callbacks, not typed.
            km_setotime.setButtonType( 9 );
            km_setotime.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_setotime.setButtonName( getString( R.string.background_set_kmtime) );
            km_setotime.setButtonQueryText(getString(R.string.background_drive_set));
            km_setotime.setButtonQueryTextColor( "#ffffff" );
            km_setotime.setButtonDisplayTextColor( "#4e5d72" );
            km_setotime.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_setotime.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_setotime.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_setotime.setButtonInputTextSize(14);
            // This is hint text only. setParamsCmd accepts only a whole number from 3 to 15.
            km_setotime.setButtonIputHint("设置温度3~15℃");
            km_setotime.setButtonListener( m_ButtonEditClickListener );
        }

        // The field name km_query maps to the layout id km_querys, which is also the id the click
        // handler compares against.
        km_query = (ButtonEditSelectD) findViewById(R.id.km_querys) ;
        if ( km_query != null )
        {
            km_query.setButtonType( 5 );
            km_query.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_query.setButtonName( getString( R.string.background_query_km) );
            km_query.setButtonQueryText(getString(R.string.background_drive_query));
            km_query.setButtonQueryTextColor( "#ffffff" );
            km_query.setButtonDisplayTextColor( "#4e5d72" );
            km_query.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_query.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_query.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            km_query.setButtonListener( m_ButtonEditClickListener );
        }

    }


    /**
     *  设置弹框
     */
    private void setDialogShow()
    {
        // Shows the wait dialog with a show time of 3. It is called when a lift action event
        // reports status 0, and does nothing unless m_OutDialog is set.
        if ( m_OutDialog != null )
        {
            m_OutDialog.setShowTime( 3 );
            m_OutDialog.setTitle( getString( R.string.background_tip_wait_amoment ) );
            m_OutDialog.show();
        }
    }

    /**
     * 描  述：展示选择框
     * @param cmd 命令
     * @param title 标题
     * @param editText 填值
     * @param strValue 当前值
     * @param items 可选项
     */
    private void showSelectDialog(final int cmd , String title , final EditText editText , final String strValue , final String items[] )
    {
        // A null list means there is nothing to choose, so no dialog is built.
        if( items == null )
        {
            return;
        }
        // -1 tells the dialog to preselect no row. A row is preselected only when strValue exactly
        // equals one of the items, and the callers here pass "", so no row starts checked.
        int iCurr = -1;
        if ( strValue != null && strValue.length() > 0 )
        {
            for ( int i=0; i<items.length; i++ )
            {
                if ( items[i].equals(strValue) )
                {
                    iCurr = i;
                    break;
                }
            }
        }

        // Reset before building so an index left from an earlier dialog, possibly with a longer
        // list, is not applied to this one.
        singleitem = 0 ;
        AlertDialog.Builder builder = new AlertDialog.Builder( MenuSettingsKimaActivity.this);
        builder.setTitle( title );
        builder.setSingleChoiceItems( items, iCurr
                , new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which )
                    {
                        // Only records the tapped row. Nothing is written to the field until the
                        // positive button is pressed.
                        singleitem = which ;
                    }
                }
        );
        builder.setPositiveButton( getString( R.string.background_backgroound_ensure)
                , new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Writes the chosen item's text into the target field. Cancelling leaves
                        // the field unchanged because the negative handler is empty.
                        editText.setText( items[singleitem] );
                    }
                }
        );
        builder.setNegativeButton( getString(R.string.background_backgroound_cancel)
                , new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    }
                }
        );
        builder.show();
    }

    /**
     * Asks for confirmation and on confirm sends a set-parameter request. data1 is parsed as the
     * parameter group or number and data2 is sent as a string value. When grp is digital it is
     * sent as the first argument, otherwise -1 is sent in its place. Example: data1 "12", data2
     * "30" and a non-digital grp send reqSetParameters(-1, 12, "30"). A non-numeric data2 sends
     * nothing.
     */
    private void showSetConfirm( final int cmdType , final String grp ,  final String data1, final String data2 )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsKimaActivity.this);
        builder.setTitle( getString( R.string.background_drive_modify_ask ) );
        builder.setPositiveButton( getString( R.string.background_backgroound_ensure )
                , new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        if ( CMD_SET_PARAMETERS == cmdType )
                        {
                            TcnBoardIF.getInstance().LoggerDebug( TAG , "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2 );
                            // grp is checked first because it can only be parsed when it is
                            // digital. Both branches still require data2 to be numeric.
                            if ( TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2) )
                            {
                                TcnBoardIF.getInstance().LoggerDebug( TAG , "CMD_SET_PARAMETERS 1 data2: " + data2);
                                TcnBoardIF.getInstance().reqSetParameters( Integer.valueOf( grp ).intValue(), Integer.parseInt( data1 ), data2 );
                            }
                            else if(TcnBoardIF.getInstance().isNumeric(data2))
                            {
                                TcnBoardIF.getInstance().LoggerDebug( TAG , "CMD_SET_PARAMETERS 2 data2: " + data2);
                                TcnBoardIF.getInstance().reqSetParameters( -1, Integer.parseInt( data1 ), data2 );
                            }
                        }
                        // The wait dialog is shown with a show time of 5 after every confirm,
                        // whether or not a request went out.
                        if ( m_OutDialog != null )
                        {
                            m_OutDialog.setShowTime( 5 );
                            m_OutDialog.show();
                        }
                    }
                }
        );
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel)
                ,new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    }
                }
        );
        builder.show();
    }

    /**
     * Sends the timed action parameters. The device type comes from the second select field and
     * the model from the first. Each option reads "number ~ label", and only the trimmed number
     * before the first "~" is sent. For example, "2 ~ label" sends 2. Nothing is sent unless both
     * fields contain "~". The typed temperature must be a whole number from 3 to 15; anything else
     * shows a toast and sends nothing.
     */
    public void setParamsCmd()
    {
        // Reads the raw "number ~ label" text from the second select field into the shared field,
        // which is then cut down to the number.
        deviceType = km_set.getButtonEditTextSecond();
        String modeltype = km_set.getButtonEditText();
        // Typed temperature text. It is parsed only after both select fields pass the "~" check.
        String temp = km_setotime.getButtonEditInputText();
        if (deviceType.contains("~"))
        {
            int iIndex = deviceType.indexOf("~");
            deviceType = deviceType.substring(0 , iIndex).trim();
            if (modeltype.contains("~"))
            {
                int iIndex1 = modeltype.indexOf("~");
                String model = modeltype.substring(0 , iIndex1).trim();
                int iTemp;
                try
                {
                    // Values such as "" or "3.5" throw here and are reported with the same toast
                    // as an out-of-range value.
                    iTemp = Integer.parseInt(temp);
                }
                catch (NumberFormatException e)
                {
                    TcnUtilityUI.getToast(MenuSettingsKimaActivity.this, getString(R.string.background_temp));
                    return;
                }
                // Bounds are inclusive: 3 and 15 are sent, while 2 and 16 are rejected.
                if (iTemp < 3 || iTemp > 15)
                {
                    TcnUtilityUI.getToast(MenuSettingsKimaActivity.this, getString(R.string.background_temp));
                    return;
                }
                // Argument order is device type, temperature, model, then the two time texts taken
                // from the picker callbacks as they stand.
                TcnBoardIF.getInstance().reqSetActionParamsCmd(Integer.parseInt(deviceType),iTemp,Integer.parseInt(model),timeone,timetwo);
                TcnBoardIF.getInstance().LoggerInfo(TAG, "设备类型=" + deviceType + ",模型=" + model + ",温度=" + temp + ",时间1=" + timeone + ",时间2=" + timetwo);
            }
        }
    }

    /**
     * Opens a fresh picker each time and replaces the shared reference. On confirm, the hour and
     * minute are joined with no separator into the first time field, and that field's text is
     * copied into timeone.
     */
    public void TimeSelectOne()
    {
        mTimePickerDialog = new TimePickerDialog(MenuSettingsKimaActivity.this);
        mTimePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface()
        {
            @Override
            public void positiveListener()
            {

                // Guards against a picker reference that has been cleared before the callback
                // runs.
                if (mTimePickerDialog == null)
                {
                    return;
                }
                km_setotime.setButtonText(""+mTimePickerDialog.getHour()+mTimePickerDialog.getMinute());
                // timeone is read back from the control, so it holds exactly the text the field
                // shows.
                timeone = km_setotime.getButtonEditText();
            }

            @Override
            public void negativeListener()
            {

            }
        });
    }
    /**
     * Same as TimeSelectOne, but it writes the second time field and copies that field's text into
     * timetwo.
     */
    public void TimeSelectTwo()
    {
        mTimePickerDialog = new TimePickerDialog(MenuSettingsKimaActivity.this);
        mTimePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface()
        {
            @Override
            public void positiveListener()
            {

                if (mTimePickerDialog == null)
                {
                    return;
                }
                // Writes the second field only, so picking time two leaves time one and timeone
                // unchanged.
                km_setotime.setButtonTextSecond(""+mTimePickerDialog.getHour()+mTimePickerDialog.getMinute());
                timetwo = km_setotime.getButtonEditTextSecond();
            }

            @Override
            public void negativeListener()
            {

            }
        });
    }


    /**
     * 描  述：按钮点击监听器
     */
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener
    {
        /**
         * Dispatches on the tapped view's id. id is the button index inside that control: 0 sends
         * or queries, and 3 or 4 opens a picker for the first or second field.
         */
        @Override
        public void onClick( View viewId, int id)
        {
            // A null view carries no id to dispatch on, so the tap is ignored.
            if ( null == viewId )
            {
                return ;
            }

            //快速的点击
            if ( TcnUtilityUI.isFastClick() )
            {
                return ;
            }

            int iViewID = viewId.getId();
            if ( iViewID == R.id.menu_ys_query_drive_fault )
            {
                // The display is cleared before the request so any later text comes from the new
                // reply. The reply arrives as event 380.
                if ( id == 0 )
                {
                    menu_ys_query_drive_fault.setButtonDisplayText("");
                    TcnBoardIF.getInstance().reqQueryStatus( -1 );
                }
            }
            else if( iViewID == R.id.menu_ys_query_drive_info )
            {
                if ( id == 0 )
                {
                    // Clears the old version text before asking the board again. The reply is
                    // handled by VendListener.
                    menu_ys_query_drive_info.setButtonDisplayText( "" );
                    TcnBoardIF.getInstance().reqQueryMachineInfo( -1 );
                }
            }
            else if ( iViewID == R.id.menu_ys_action )
            {
                if ( id == 0 )
                {
                    menu_ys_action.setButtonDisplayText("");
                    // The selected option text. An empty or null selection skips parsing and shows
                    // the select-floor toast.
                    String temp = menu_ys_action.getButtonEditTextSecond();
                    if (temp != null && temp.length() >= 1)
                    {

                        String strParam1 = null;
                        String strParam2 = null;
                        String strParam3 = null;
                        // 选项格式为 "参数1~参数2~参数3~..."
                        if ( temp.contains("~") )
                        {
                            // Split sequence: the text before the first "~" becomes parameter 1,
                            // and the rest is cut again for parameter 2. Example: "5 ~ 1 ~ 7 ~
                            // label" gives "5", "1" and "7", and "7" is also written into the
                            // input field.
                            int iIndex = temp.indexOf("~");
                            strParam1 = temp.substring(0 , iIndex).trim();
                            temp = temp.substring(iIndex+1);
                            if ( temp.contains("~") )
                            {
                                iIndex = temp.indexOf("~");
                                strParam2 = temp.substring(0 , iIndex).trim();
                                temp = temp.substring(iIndex+1);
                                // The check runs on the untrimmed remainder, so "#" must come
                                // right after the second "~". In that case parameter 3 comes from
                                // the typed input instead of the option.
                                if ( temp.startsWith("#") )
                                {
                                    strParam3 = menu_ys_action.getButtonEditInputText();
                                }
                                else if ( temp.contains("~") )
                                {
                                    iIndex = temp.indexOf("~");
                                    strParam3 = temp.substring(0 , iIndex).trim();
                                    menu_ys_action.setButtonEditInputText(strParam3);
                                }
                                else
                                {
                                    // With only two numbered parts, such as "5 ~ 1 ~ label",
                                    // parameter 3 stays null and the input field shows parameter
                                    // 2.
                                    menu_ys_action.setButtonEditInputText(strParam2);
                                }
                            }
                        }

                        // By this point temp holds whatever was left after the last cut, not the
                        // original option text.
                        TcnBoardIF.getInstance().LoggerInfo(TAG , "menu_ys_action data1: " + strParam1 + " data2: " + strParam2 + " data3: " + strParam3 + " strParamSecond: " + temp );

                        // A request goes out only when at least one parameter is digital. If
                        // parameter 1 is digital and parameter 2 is not, the two-argument form is
                        // used. Example: "5 ~ label" sends reqLifterUp(-1, 5).
                        if ( TcnBoardIF.getInstance().isDigital( strParam1 ) || TcnBoardIF.getInstance().isDigital( strParam2 ) || TcnBoardIF.getInstance().isDigital( strParam3 ) )
                        {
                            if ( TcnBoardIF.getInstance().isDigital( strParam1 ) && !TcnBoardIF.getInstance().isDigital( strParam2 ) )
                            {
                                TcnBoardIF.getInstance().reqLifterUp( -1 , Integer.parseInt( strParam1 ) );
                            }
                            else
                            {
                                if ( TextUtils.isEmpty( strParam3 ) )
                                {
                                    // A missing third parameter is sent as 0. Example: "5 ~ 1 ~
                                    // label" sends reqLifterUp(-1, 5, 1, 0).
                                    strParam3 = "0";
                                }
                                TcnBoardIF.getInstance().reqLifterUp( -1, Integer.parseInt( strParam1 ) , Integer.parseInt( strParam2 ) , Integer.parseInt( strParam3 ) );
                            }
                        }
                    }
                    else
                    {
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_lift_tips_select_floor_no) );
                    }
                }
            }
            else if( iViewID == R.id.menu_ys_query_param )
            {
                if ( id == 0 )
                {
                    menu_ys_query_param.setButtonDisplayText("");
                    // The group is the trimmed text before "~", or the whole selection when there
                    // is no "~". Example: "3 ~ label" with input "2" sends reqQueryParameters(-1,
                    // 3, 2), and an empty input sends reqQueryParameters(-1, 3).
                    String temp = menu_ys_query_param.getButtonEditTextSecond();
                    if (temp != null && temp.length() >= 1)
                    {
                        String strParam = menu_ys_query_param.getButtonEditInputText();
                        String strGroup = temp;
                        if ( temp.contains("~") )
                        {
                            int iIndex = temp.indexOf("~");
                            strGroup = temp.substring(0 , iIndex).trim();
                        }
                        if (strParam != null && strParam.length() >= 1)
                        {
                            TcnBoardIF.getInstance().reqQueryParameters( -1 , Integer.parseInt( strGroup ), Integer.parseInt(strParam) );
                        }
                        else
                        {
                            TcnBoardIF.getInstance().reqQueryParameters( -1 , Integer.parseInt( strGroup ) );
                        }
                    }
                    else
                    {
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_lift_tips_select_set_parameters) );
                    }
                }
            }
            else if( iViewID == R.id.menu_ys_set_param_select )
            {
                if ( id == 0 )
                {
                    menu_ys_set_param_select.setButtonDisplayText("");
                    // Both the group selection and a typed value are required, and each missing
                    // one has its own toast. The request itself is sent only from the confirmation
                    // dialog.
                    String temp = menu_ys_set_param_select.getButtonEditTextSecond();
                    if (temp != null && temp.length() >= 1)
                    {
                        String strParam = menu_ys_set_param_select.getButtonEditInputText();
                        if (strParam != null && strParam.length() >= 1 )
                        {
                            String strGroup = temp;
                            if ( temp.contains("~") )
                            {
                                int iIndex = temp.indexOf("~");
                                strGroup = temp.substring(0 , iIndex).trim();
                            }
                            // grp is passed as "", so the group travels as data1 and the typed
                            // value as data2.
                            showSetConfirm( CMD_SET_PARAMETERS , "" , strGroup , strParam );
                        }
                        else
                        {
                            TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty) );
                        }
                    }
                    else
                    {
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_lift_tips_select_set_parameters) );
                    }
                }
            }
            else if (iViewID == R.id.km_set)
            {
                if(id == 0)
                {
                    // Index 0 on this control only checks that the second field is digital and
                    // shows an error toast when it is not. Sending happens from km_setotime.
                    String device_type = km_set.getButtonEditTextSecond();
                    if(!TcnBoardIF.getInstance().isDigital(device_type))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this , getString(R.string.background_snake_tips_key_err));
                    }
                }
                else if(3 == id)
                {
                    TcnBoardIF.getInstance().LoggerError(TAG,"BUTTON_ID_SELECT--点击lE");
                    // The -1 command argument is passed through to showSelectDialog. Confirming
                    // the dialog writes the chosen mode into the first field.
                    showSelectDialog( -1 , getString(R.string.background_km_controlmode) , km_set.getButtonEdit() , "" , TcnConstantLift.LIFT_QUERY_KM_MODE );
                }
                else if(4 == id)
                {
                    TcnBoardIF.getInstance().LoggerError(TAG,"BUTTON_ID_SELECT_SECOND--点击le ");
                    showSelectDialog( -1 , getString(R.string.background_km_device) , km_set.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_KM_DEVICE );
                }
            }
            else if (iViewID == R.id.km_setotime)
            {
                // Fields are checked in this order: device, model, time one, time two,
                // temperature. The first empty one shows its own toast. setParamsCmd runs only
                // when all five are filled, and it then applies the "~" and 3 to 15 checks.
                if(id == 0)
                {
                    if(km_set.getButtonEditTextSecond().equals(""))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this , getString(R.string.background_km_device_type));
                    }
                    else if(km_set.getButtonEditText().equals(""))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this , getString(R.string.background_km_model));
                    }
                    else if(timeone.equals(""))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this , getString(R.string.background_timeone));
                    }
                    else if(timetwo.equals(""))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this , getString(R.string.background_timetwo));
                    }
                    else if (km_setotime.getButtonEditInputText().equals(""))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this, getString(R.string.background_temp));
                    }
                    else
                    {

                        setParamsCmd();
                    }
                }
                else if(3 == id)
                {
                    TcnBoardIF.getInstance().LoggerError(TAG," TimeSelectOne()");
                    TimeSelectOne();
                }
                else if(4 == id)
                {
                    TcnBoardIF.getInstance().LoggerError(TAG," TimeSelectTwo()");
                    TimeSelectTwo();
                }
            }
            else if (iViewID == R.id.km_querys)
            {
                if(id == 0)
                {
                    TcnBoardIF.getInstance().LoggerError(TAG,"km_query.getButtonEdit()="+km_query.getButtonEdit()+";km_query.getButtonEditSecond()="+km_query.getButtonEditSecond());
                    if (km_query.getButtonEditTextSecond().equals(""))
                    {
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_snake_tips_key_err) );
                    }
                    else
                    {
                        // The full selected text is shown on the control before the number is
                        // extracted and sent.
                        km_query.setButtonDisplayText(km_query.getButtonEditTextSecond());
                        String deviceTypeA = km_query.getButtonEditTextSecond();
                        // Example: "4 ~ label" is cut to "4" and sends reqQueryActionParamsCmd(4).
                        // A selection without "~" is parsed whole.
                        if(deviceTypeA.contains("~"))
                        {
                            int iIndex = deviceTypeA.indexOf("~");
                            deviceTypeA = deviceTypeA.substring(0, iIndex);
                            deviceTypeA = deviceTypeA.trim();
                        }
                        TcnBoardIF.getInstance().LoggerError(TAG,"deviceTypeA="+deviceTypeA);
                        TcnBoardIF.getInstance().reqQueryActionParamsCmd(Integer.parseInt(deviceTypeA));
                    }

                }
                else if(4 == id)
                {
                    // Index 4 fills the second field of km_query from the device list that km_set
                    // also uses.
                    TcnBoardIF.getInstance().LoggerError(TAG,"km_querysB--点击le ");
                    showSelectDialog( -1 , getString(R.string.background_km_device) , km_query.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_KM_DEVICE );
                }
            }
        }
    }

    /**
     * 描  述：开关按钮监听器
     */
    private class SwitchButtonListener implements ButtonSwitch.ButtonListener
    {
        @Override
        public void onSwitched(View viewId , boolean isSwitched)
        {
            // The new state is saved on every toggle, so no separate save step is needed.
            int iViewID = viewId.getId();
            if ( iViewID == R.id.menu_kima_light_check )
            {
                TcnShareUseData.getInstance().setDropSensorCheck(isSwitched);
            }
        }

    }
    /**
     * 描  述：标题栏监听器
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener
    {
        @Override
        public void onClick(View id, int buttonindex)
        {
            // 返回按钮
            if ( 1 == buttonindex )
            {
                MenuSettingsKimaActivity.this.finish();
            }
        }
    }


    /**
     * 描  述：命令接收
     */
    private class VendListener implements TcnBoardIF.VendEventListener
    {
        /**
         * Routes each board event to the control that issued the matching request, keyed on the
         * event id. A null event is logged and dropped.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo)
        {
            if ( cEventInfo == null )
            {
                TcnBoardIF.getInstance().LoggerError( TAG , "VendListener cEventInfo is null" );
                return;
            }

            switch ( cEventInfo.m_iEventID )
            {
                // 驱动板故障查询结果
                case 380:
                {
                    // m_lParam1 1 shows the returned text, 2 and 3 show fixed messages, and -10
                    // closes the wait dialog and shows the serial-port toast. Any other value
                    // shows m_lParam4 only when it is non-empty, so an empty reply leaves the
                    // cleared display.
                    if ( cEventInfo.m_lParam1 == 1 )
                    {
                        menu_ys_query_drive_fault.setButtonDisplayText( cEventInfo.m_lParam4 );
                    }
                    else if(cEventInfo.m_lParam1 == 2)
                    {
                        menu_ys_query_drive_fault.setButtonDisplayText( R.string.background_notify_sys_busy );
                    }
                    else if(cEventInfo.m_lParam1 == 3)
                    {
                        menu_ys_query_drive_fault.setButtonDisplayText( R.string.background_notify_receive_goods );
                    }
                    else if (-10 == cEventInfo.m_lParam1)
                    {
                        if ( m_OutDialog != null )
                        {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_drive_check_seriport) );
                    }
                    else
                    {
                        if ( !TextUtils.isEmpty( cEventInfo.m_lParam4 ) )
                        {
                            menu_ys_query_drive_fault.setButtonDisplayText( cEventInfo.m_lParam4 );
                        }
                    }
                }break;
                // 电梯动作结果
                case 382:
                {
                    // Status 0 opens the wait dialog and shows the progress text. Status 1 closes
                    // the dialog and shows the final text. -10 reports the serial-port problem,
                    // and any other status changes nothing.
                    if ( cEventInfo.m_lParam1 == 0 )
                    {
                        setDialogShow();
                        menu_ys_action.setButtonDisplayText( cEventInfo.m_lParam4 );
                    }
                    else if(cEventInfo.m_lParam1 == 1)
                    {
                        if ( m_OutDialog != null )
                        {
                            m_OutDialog.dismiss();
                        }
                        menu_ys_action.setButtonDisplayText( cEventInfo.m_lParam4 );
                    }
                    else if (-10 == cEventInfo.m_lParam1)
                    {
                        if ( m_OutDialog != null )
                        {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_drive_check_seriport) );
                    }
                }break;
                // 参数查询结果
                case 389:
                {
                    // m_lParam4 is preferred as the result text. When it is empty, the numeric
                    // m_lParam2 is shown instead.
                    if ( TextUtils.isEmpty( cEventInfo.m_lParam4 ) )
                    {
                        menu_ys_query_param.setButtonDisplayText( String.valueOf( cEventInfo.m_lParam2 ) );
                    }
                    else
                    {
                        menu_ys_query_param.setButtonDisplayText( String.valueOf( cEventInfo.m_lParam4 ) );
                    }
                }break;
                // 参数设置结果
                case 394:
                {
                    // -10 closes the wait dialog and shows the serial-port toast. Any other value
                    // shows the returned text on the set-parameter control.
                    if ( -10 == cEventInfo.m_lParam1 )
                    {
                        if ( m_OutDialog != null )
                        {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast( MenuSettingsKimaActivity.this, getString(R.string.background_drive_check_seriport) );
                    }
                    else
                    {
                        menu_ys_set_param_select.setButtonDisplayText( cEventInfo.m_lParam4 );
                    }
                }break;
                case 399:
                {
                    // Writes m_lParam2 into the parameter query control's display.
                    if ( menu_ys_query_param != null )
                    {
                        menu_ys_query_param.setButtonDisplayText( String.valueOf( cEventInfo.m_lParam2 ) );
                    }
                }break;
                case 1370://版本
                {
                    // Shows m_lParam4 as a toast after a fixed prefix. No control's display text
                    // is changed.
                    TcnUtilityUI.getToast(MenuSettingsKimaActivity.this, "版本：" + cEventInfo.m_lParam4);
                }break;
                // 设置结果
                case 375:
                {
                    TcnBoardIF.getInstance().LoggerInfo(TAG, "cEventInfo.m_lParam1=" + cEventInfo.m_lParam1);
                    // Only 0 counts as success. Every other m_lParam1 value shows the failure
                    // toast.
                    if (cEventInfo.m_lParam1 == 0)
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this, "设置成功");
                    }
                    else
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this, "设置失败");
                    }
                }break;
                case 376:
                {
                    TcnBoardIF.getInstance().LoggerInfo(TAG, "cEventInfo.m_lParam4=" + cEventInfo.m_lParam4);
                    // m_lParam4 must be non-null here because equals is called on it directly. "0"
                    // and "2" through "7" each map to their own string, and "1" or any other value
                    // shows nothing.
                    if (cEventInfo.m_lParam4.equals("0"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_0));
                    }
                    else if (cEventInfo.m_lParam4.equals("2"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_2));
                    }
                    else if (cEventInfo.m_lParam4.equals("3"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_3));
                    }
                    else if (cEventInfo.m_lParam4.equals("4"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_4));
                    }
                    else if (cEventInfo.m_lParam4.equals("5"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_5));
                    }
                    else if (cEventInfo.m_lParam4.equals("6"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_6));
                    }
                    else if (cEventInfo.m_lParam4.equals("7"))
                    {
                        TcnUtilityUI.getToast(MenuSettingsKimaActivity.this,getString(R.string.background_km_7));
                    }
                }break;

                // Event ids without a case are ignored on this screen.
                default:
                {

                }break;
            }
        }
    }
}
