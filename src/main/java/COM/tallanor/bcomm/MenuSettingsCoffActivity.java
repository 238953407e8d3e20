/*
 * Runs a drink-machine maintenance screen: a title bar and seven ButtonEditSelectD rows that query
 * faults, clear faults, query status, read water temperature, ship a test drink, ship a cup and
 * clean the machine. A click goes through ButtonEditClickListener, which sends a request through
 * the TcnBoardIF singleton. Replies come back as VendEventInfo objects to VendListener, which
 * shows progress or result dialogs or writes text into a row. The two dialog fields are shared by
 * both paths and are created on first use, then relabelled. The board listener is attached only
 * between onResume and onPause.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 
 * 饮料
 *
 *
 */
public class MenuSettingsCoffActivity extends ActivityBase
{
    /**
     * Tag passed to the board logger's debug and error calls.
     */
    private final static String TAG = "MenuSettingsCoffActivity";

    /**
     * Index last picked in the single-choice dialog; showSelectDialog resets it to 0 each time,
     * and the confirm button reads it.
     */
    private int singleitem = 0;

    private Titlebar m_Titlebar = null;
    private ButtonEditSelectD  menu_cf_clear_fault = null;
    private ButtonEditSelectD  menu_cf_query_fault = null;
    private ButtonEditSelectD  menu_cf_query_status = null;
    private ButtonEditSelectD  menu_cf_query_water_temp = null;
    private ButtonEditSelectD  menu_cf_ship_drink = null;
    private ButtonEditSelectD  menu_cf_ship_cup = null;
    private ButtonEditSelectD  menu_cf_clean = null;

    /**
     * Progress dialog: built in initView, then reused by showBusyDialog and the event cases, each
     * of which recreates it if it is null.
     */
    private OutDialog     m_OutDialog = null;
    /**
     * Result dialog, created by the first shipment or cup result event and relabelled by later
     * events instead of being rebuilt.
     */
    private LoadingDialog m_LoadingDialog = null;

    // 标题监听
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    // 按钮监听
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    
    /**
     * Receives board events; it is registered in onResume and unregistered in onPause, so events
     * arrive only while the screen is in the foreground.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only an exact match with the first SCREEN_ORIENTATION entry gives portrait; any other
        // stored value gives landscape.
        String m_strScreen = TcnShareUseData.getInstance().getScreenOrientation();
        if(m_strScreen.equals(TcnCommon.SCREEN_ORIENTATION[0]))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 屏幕垂直显示
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 屏幕横向显示
        }

        // The layout must be set before initView, because initView finds every row by id in this
        // layout.
        setContentView(R.layout.background_menu_settings_layout_coff);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsCoffActivity onCreate()");
        initView();

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause so the listener is never registered twice across
        // resume cycles.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Events that arrive while paused are not delivered here, so a dialog opened by a request
        // can miss its final update if the screen leaves the foreground first.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Detaches the listeners from the title bar and each row and releases the progress dialog
     * before dropping the references; super.onDestroy runs last.
     */
    @Override
    protected void onDestroy()
    {
        // 标题栏
        if (m_Titlebar != null) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        // 提示框
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        if (menu_cf_clear_fault != null) {
            menu_cf_clear_fault.removeButtonListener();
            menu_cf_clear_fault.setOnClickListener(null);
            menu_cf_clear_fault = null;
        }

        if (menu_cf_query_fault != null) {
            menu_cf_query_fault.removeButtonListener();
            menu_cf_query_fault = null;
        }

        if (menu_cf_query_status != null) {
            menu_cf_query_status.removeButtonListener();
            menu_cf_query_status = null;
        }

        if (menu_cf_query_water_temp != null) {
            menu_cf_query_water_temp.removeButtonListener();
            menu_cf_query_water_temp = null;
        }

        if (menu_cf_ship_drink != null) {
            menu_cf_ship_drink.removeButtonListener();
            menu_cf_ship_drink = null;
        }
        
        if (menu_cf_ship_cup != null) {
            menu_cf_ship_cup.removeButtonListener();
            menu_cf_ship_cup = null;
        }
        
        if (menu_cf_clean != null) {
            menu_cf_clean.removeButtonListener();
            menu_cf_clean = null;
        }

        m_OutDialog = null;
        m_LoadingDialog = null;

        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;

        super.onDestroy();
    }

    /**
     * Looks up each view and sets its labels, colours, button type and listener; a row whose id is
     * missing from the layout is skipped by its null check instead of failing.
     */
    private void initView()
    {
        if (null == m_OutDialog) {
            // Built with an empty number and the drive-setting string as its text; later events
            // overwrite both.
            m_OutDialog = new OutDialog(this,"",getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10000);
        }

        // Back clicks on this bar reach MenuSetTitleBarListener, which closes the activity.
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar_cf);
        if(null != m_Titlebar)
        {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        menu_cf_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_cf_query_fault);
        if(null != menu_cf_query_fault)
        {
            menu_cf_query_fault.setButtonType(2);
            menu_cf_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
            menu_cf_query_fault.setButtonQueryTextColor("#ffffff");
            menu_cf_query_fault.setButtonDisplayTextColor("#4e5d72");
            menu_cf_query_fault.setButtonListener(m_ButtonEditClickListener);
        }

        menu_cf_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_cf_clear_fault);
        if(null != menu_cf_clear_fault)
        {
            menu_cf_clear_fault.setButtonType(2);
            menu_cf_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
            menu_cf_clear_fault.setButtonQueryTextColor("#ffffff");
            menu_cf_clear_fault.setButtonDisplayTextColor("#4e5d72");
            menu_cf_clear_fault.setButtonListener(m_ButtonEditClickListener);
        }

        menu_cf_query_status = (ButtonEditSelectD) findViewById(R.id.menu_cf_query_status);
        if(null != menu_cf_query_status)
        {
        	// The button type depends on the group mode; in multi-group mode the click handler
        	// requires a group picked into this row's edit text before it sends the query.
        	if(UIComBack.getInstance().isMutiGrpCoff()){
        		menu_cf_query_status.setButtonType(4);
        	}
        	else{
        		menu_cf_query_status.setButtonType(2);
        	}
            menu_cf_query_status.setButtonQueryText(getString(R.string.background_coff_query_status));
            menu_cf_query_status.setButtonQueryTextColor("#ffffff");
            menu_cf_query_status.setButtonDisplayTextColor("#4e5d72");
            menu_cf_query_status.setButtonListener(m_ButtonEditClickListener);
        }

        menu_cf_query_water_temp = (ButtonEditSelectD) findViewById(R.id.menu_cf_query_water_temp);
        if(null != menu_cf_query_water_temp)
        {
        	if(UIComBack.getInstance().isMutiGrpCoff()){
        		menu_cf_query_water_temp.setButtonType(4);
        	}
        	else{
        		menu_cf_query_water_temp.setButtonType(2);
        	}
            menu_cf_query_water_temp.setButtonQueryText(R.string.background_coff_query_water_temp);
            menu_cf_query_water_temp.setButtonQueryTextColor("#ffffff");
            menu_cf_query_water_temp.setButtonDisplayTextColor("#4e5d72");
            menu_cf_query_water_temp.setButtonListener(m_ButtonEditClickListener);
        }


        // The drink row uses type 3 with numeric input, and its handler reads
        // getButtonEditInputText rather than the selection text the other rows use.
        menu_cf_ship_drink = (ButtonEditSelectD) findViewById(R.id.menu_cf_ship_drink);
        if(null != menu_cf_ship_drink)
        {
            menu_cf_ship_drink.setButtonType(3);
            menu_cf_ship_drink.setButtonQueryText(getString(R.string.background_coff_make_dring));
            menu_cf_ship_drink.setButtonQueryTextColor("#ffffff");
            menu_cf_ship_drink.setButtonDisplayTextColor("#4e5d72");
            // Limits the keyboard to digits, so the handler's Integer.valueOf normally gets a
            // plain number.
            menu_cf_ship_drink.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_cf_ship_drink.setButtonListener(m_ButtonEditClickListener);
        }
        
        menu_cf_ship_cup = (ButtonEditSelectD) findViewById(R.id.menu_cf_ship_cup);
        if(null != menu_cf_ship_cup)
        {
        	if(UIComBack.getInstance().isMutiGrpCoff()){
        		menu_cf_ship_cup.setButtonType(4);
        	}
        	else{
            	menu_cf_ship_cup.setButtonType(2);
        	}
            menu_cf_ship_cup.setButtonQueryText(R.string.background_coff_get_cup);
            menu_cf_ship_cup.setButtonQueryTextColor("#ffffff");
            menu_cf_ship_cup.setButtonDisplayTextColor("#4e5d72");
            menu_cf_ship_cup.setButtonListener(m_ButtonEditClickListener);
        }
        
        menu_cf_clean = (ButtonEditSelectD) findViewById(R.id.menu_cf_clean);
        if(null != menu_cf_clean)
        {
        	if(UIComBack.getInstance().isMutiGrpCoff()){
        		menu_cf_clean.setButtonType(4);
        	}
        	else{
            	menu_cf_clean.setButtonType(2);
        	}
            menu_cf_clean.setButtonQueryText(getString(R.string.background_coff_clean_machine));
            menu_cf_clean.setButtonQueryTextColor("#ffffff");
            menu_cf_clean.setButtonDisplayTextColor("#4e5d72");
            menu_cf_clean.setButtonListener(m_ButtonEditClickListener);
        }
    }
    
	/**
	 * Shows the progress dialog with number rendered as text, for example 5 becomes "5". An
	 * existing dialog is updated in place, so repeated events reuse one window.
	 */
	protected void showBusyDialog(int number,int showTime,String strInfo){
		 if(null == m_OutDialog){
			 m_OutDialog = new  OutDialog(this,String.valueOf(number),strInfo);
		 }
		 m_OutDialog.setNumber(String.valueOf(number));

		 m_OutDialog.setShowTime(showTime);
		 m_OutDialog.setTitle(strInfo);
		 m_OutDialog.show();
	 }
	 
	/**
	 * Dismisses the progress dialog if one exists; a null dialog is a no-op.
	 */
	protected void cancelBusyDialog(){
		 if(null != m_OutDialog){
			 m_OutDialog.cancel();
		 }
	 }
	 
    /**
     * 弹出选择框
     * 
     * @param number
     *            未使用
     * @param strShow
     *            标题
     * @param editText
     *            显示所选项的输入框
     * @param strValue
     *            默认选中的值
     * @param arra
     *            选项
     */
    private void showSelectDialog(int number, String strShow, final EditText editText, String strValue, final String arra []){
    	
    	// A null option list shows nothing and leaves editText unchanged.
    	if(arra == null)
    		return;
    	
    	// -1 tells setSingleChoiceItems that nothing is checked; it stays -1 when strValue is
    	// empty or matches no entry.
    	int iValue  = -1;
    	
    	if(null != strValue && strValue.length() > 0){
			// Finds the first option equal to strValue. For example, with options {"A","B"} and
			// strValue "B", iValue becomes 1.
			for(int i=0;i<arra.length;i++)
			{
				if(arra[i].equals(strValue)){
					iValue = i;
					break;
				}
			}
    	}
    	
    	// Reset so a choice left from an earlier dialog is not reused; confirming without tapping
    	// writes arra[0].
    	singleitem=0;
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(strShow);
    	builder.setSingleChoiceItems(arra, iValue,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    	// Only records the tap; editText changes only after the confirm button.
                    	singleitem=which;
                    }
                });

    	builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			// Uses the shared index, so the text written is the last row tapped in this
    			// dialog, or index 0 if none was tapped.
    			editText.setText(arra [singleitem]);
    		}
    	});
    	// Cancel does nothing beyond closing the dialog, so the edit text keeps its previous
    	// value.
    	builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    		}
    	});
    	builder.show();
    }
    
    /******************************************************************************
     * 实现设备事件监听
     ******************************************************************************/
    private class VendListener implements TcnBoardIF.VendEventListener
    {
        /**
         * Dispatches on the event id. Progress and result events drive the two dialogs, while the
         * temperature and status replies write into their rows; unknown ids are ignored.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo)
        {
            // A null event is logged as an error and dropped.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
            case 338:{//出货结果

				// lParam3 picks the message and lParam1 supplies the number shown. Value 1 shows
				// the slot-testing text with show time 25, 3 shows the failure text and 2 the
				// success text with show time 3, and any other value closes the dialog.
				if(cEventInfo.m_lParam3 == 1){
					showBusyDialog(cEventInfo.m_lParam1,25,getString(R.string.background_drive_slot_testing));
				}
				else if(cEventInfo.m_lParam3 == 3){
					showBusyDialog(cEventInfo.m_lParam1,3,getString(R.string.background_notify_shipment_fail));
				}
				else if(cEventInfo.m_lParam3 == 2){
					showBusyDialog(cEventInfo.m_lParam1,3,getString(R.string.background_notify_shipment_success));
				}
				else{
					cancelBusyDialog();
				}
            }
            	break;
            case 15://正在出货中
            {
                // The progress dialog is created only if initView did not already create it;
                // either way its text and number are then set from this event.
                if (null == m_OutDialog) {
			       m_OutDialog = new OutDialog(MenuSettingsCoffActivity.this, String.valueOf(cEventInfo.m_lParam1),getString(R.string.background_notify_shipping));
                }
                m_OutDialog.setText(getString(R.string.background_notify_shipping));
                m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
                m_OutDialog.show();
            }
                break;

            case 16://出货成功
            {
                // Closes the progress dialog first so that only the result dialog stays on screen.
                if(null != m_OutDialog)
                {
                    m_OutDialog.cancel();
                }
                // A new dialog gets its labels from the constructor; an existing one is
                // relabelled, because it may still hold failure or cup text.
                if (null == m_LoadingDialog) {
			         m_LoadingDialog = new LoadingDialog(MenuSettingsCoffActivity.this, getString(R.string.background_notify_shipment_success),getString(R.string.background_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
                    m_LoadingDialog.setTitle(getString(R.string.background_notify_receive_goods));
                }

                // As in the failure and cup cases, this branch sets a show time and then shows the
                // dialog.
                m_LoadingDialog.setShowTime(3);
                m_LoadingDialog.show();
            }
                break;
            case 17://出货失败
            {
                if(null != m_OutDialog)
                {
                    m_OutDialog.cancel();
                }
                // Unlike the success case, the labels are set again after creation whether or not
                // the dialog is new, so both paths end with the same text.
                if (null == m_LoadingDialog) {
			         m_LoadingDialog = new LoadingDialog(MenuSettingsCoffActivity.this, getString(R.string.background_notify_shipment_fail),getString(R.string.background_notify_contact_merchant));
                }
                m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_fail));
                m_LoadingDialog.setTitle(getString(R.string.background_notify_contact_merchant));

                m_LoadingDialog.setShowTime(3);

                m_LoadingDialog.show();
            }
                break;
            case 501://出杯状态
            {
				// lParam1 carries the cup state: 1 shows progress, 2 and 3 close it and show the
				// cup success or failure result, and other values change nothing.
				if(cEventInfo.m_lParam1 == 1){//出杯中
		            if(null == m_OutDialog){
		                m_OutDialog = new  OutDialog(MenuSettingsCoffActivity.this,"",getString(R.string.background_notify_shipping_cup));
		            }
		            
		            m_OutDialog.setText(getString(R.string.background_notify_shipping_cup));
		            // The number is cleared because cup progress has no slot number, and the
		            // dialog may still show one from a drink event.
		            m_OutDialog.setNumber("");
		            m_OutDialog.show();
		        }
				else if(cEventInfo.m_lParam1 == 2){//出杯成功
					if(null != m_OutDialog){
		                 m_OutDialog.cancel();
					}

	                if (null == m_LoadingDialog) {
				         m_LoadingDialog = new LoadingDialog(MenuSettingsCoffActivity.this, "",getString(R.string.background_notify_ship_cup_success));
	                }
	                // Load text is cleared so text left by an earlier shipment result does not
	                // show under the cup message.
	                m_LoadingDialog.setLoadText("");
	                m_LoadingDialog.setTitle(getString(R.string.background_notify_ship_cup_success));

	                m_LoadingDialog.setShowTime(3);
	                m_LoadingDialog.show();
				}
				else if(cEventInfo.m_lParam1 == 3){//出杯失败
					if(null != m_OutDialog){
		                 m_OutDialog.cancel();
					}

	                if (null == m_LoadingDialog) {
				         m_LoadingDialog = new LoadingDialog(MenuSettingsCoffActivity.this, "",getString(R.string.background_notify_ship_cup_fail));
	                }
	                m_LoadingDialog.setLoadText("");
	                m_LoadingDialog.setTitle(getString(R.string.background_notify_ship_cup_fail));

	                m_LoadingDialog.setShowTime(3);
	                m_LoadingDialog.show();
				}
		            
            }
                break;
            case 500: {//水温
                // lParam1 and lParam2 fill the hot and cold readings, and a reading above 100 is
                // shown as "Err". For example, 120 and 85 give the hot label, "Err", the cold
                // label and "85". The first check wins, so when both exceed 100 only the hot
                // reading shows "Err".
                if(cEventInfo.m_lParam1 > 100){
                    menu_cf_query_water_temp.setButtonDisplayText(getString(R.string.background_coff_water_temp_hot) + "Err" + getString(R.string.background_coff_water_temp_cold) + String.valueOf(cEventInfo.m_lParam2));
                }
                else if(cEventInfo.m_lParam2 > 100){
                    menu_cf_query_water_temp.setButtonDisplayText(getString(R.string.background_coff_water_temp_hot) + String.valueOf(cEventInfo.m_lParam1) +  getString(R.string.background_coff_water_temp_cold) + "Err");
                }
                else{
                    menu_cf_query_water_temp.setButtonDisplayText(getString(R.string.background_coff_water_temp_hot) + String.valueOf(cEventInfo.m_lParam1) +  getString(R.string.background_coff_water_temp_cold) + String.valueOf(cEventInfo.m_lParam2));
                }
            }
                break;
            case 503://饮料机查询状态
            {
            	// The status text in lParam4 is written only when lParam1 is 1; otherwise the row
            	// keeps the empty text set at click time.
            	if(cEventInfo.m_lParam1 == 1){
            		menu_cf_query_status.setButtonDisplayText(cEventInfo.m_lParam4);
            	}
            }
                break;
            default:
                break;
            }
        }
    }

    /***********************************************************************************************
     * 标题监听
     ***********************************************************************************************/
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener
    {
        /**
         * Only id 1 is handled and it closes the activity; other ids are ignored.
         */
        @Override
        public void onClick(View v,int iD)
        {
            if(1 == iD) // 返回按钮
            {
                finish();
            }
        }
    }

    /***********************************************************************************************
     *
     *
     * 按钮监听
     *
     *
     ***********************************************************************************************/
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener
    {
        /**
         * The view id picks the row. Click type 0 sends that row's request, and type 3, handled
         * only by the four group-aware rows, opens the group picker.
         */
        @Override
        public void onClick(View cView, int iClickType)
        {
            // A click with no view is ignored, since the row cannot be identified.
            if (cView == null) {
                return;
            }

            int iID = cView.getId();
            if(R.id.menu_cf_query_fault == iID)
            {
                // The fault query and clear requests take no arguments and ignore the group mode.
                if (iClickType == 0)
                {
                    TcnBoardIF.getInstance().reqQueryFaults();
                }
            }
            else if(R.id.menu_cf_clear_fault == iID)
            {
                if (iClickType == 0)
                {
                    TcnBoardIF.getInstance().reqClearFaults();
                }
            }
            else if(R.id.menu_cf_query_status == iID)
            {
                if (iClickType == 0)
                {
                    // Clears the old result first so a stale reply is not mistaken for the new
                    // one; a status event later fills it in.
                    menu_cf_query_status.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpCoff()){
                        String strEdit = menu_cf_query_status.getButtonEditText();
                        // In multi-group mode no request is sent until a group has been picked; an
                        // empty selection shows a toast instead.
                        if(null == strEdit || strEdit.length() < 1)
                        {
                            TcnUtilityUI.getToast(MenuSettingsCoffActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // Converts the picked display text into a group id for the request.
                        TcnBoardIF.getInstance().reqQueryCoffStatus(UIComBack.getInstance().getGroupCoffId(strEdit));
                	}
                	else{
                		// Outside multi-group mode, -1 is sent in place of a group id.
                		TcnBoardIF.getInstance().reqQueryCoffStatus(-1);
                	}
                }
                else if(3 == iClickType)
                {
    				// The picker writes its choice into this row's edit text, which the next type
    				// 0 click reads.
    				showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_cf_query_status.getButtonEdit(), "", UIComBack.getInstance().getGroupListCoffShow());
                }
            }
            else if(R.id.menu_cf_query_water_temp == iID)
            {
                if (iClickType == 0)
                {
                    // Cleared so that only the next temperature event fills in the row.
                    menu_cf_query_water_temp.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpCoff()){
                        String strEdit = menu_cf_query_water_temp.getButtonEditText();
                        if(null == strEdit || strEdit.length() < 1)
                        {
                            TcnUtilityUI.getToast(MenuSettingsCoffActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // Same selection rule as the status row: the picked text maps to a group
                        // id, and -1 is sent outside multi-group mode.
                        TcnBoardIF.getInstance().reqQueryWaterTemp(UIComBack.getInstance().getGroupCoffId(strEdit));
                	}
                	else{
                		TcnBoardIF.getInstance().reqQueryWaterTemp(-1);
                	}
                }
                else if(3 == iClickType)
                {
    				showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_cf_query_water_temp.getButtonEdit(), "", UIComBack.getInstance().getGroupListCoffShow());
                }
            }
            else if(R.id.menu_cf_ship_drink == iID)
            {
                if (iClickType == 0)
                {
                    // Reads the typed input, not a picked selection; empty input shows a toast and
                    // sends nothing.
                    String strEdit = menu_cf_ship_drink.getButtonEditInputText();
                    if(null == strEdit || strEdit.length() < 1)
                    {
                        TcnUtilityUI.getToast(MenuSettingsCoffActivity.this, getString(R.string.background_drive_tips_input_slotno));
                        return;
                    }
                    
                    // The same number is parsed twice and passed as both arguments; a value
                    // outside int range makes Integer.valueOf throw NumberFormatException.
                    TcnBoardIF.getInstance().reqWriteDataShipTest(Integer.valueOf(strEdit), Integer.valueOf(strEdit));
                }
            }
            else if(R.id.menu_cf_ship_cup == iID)
            {
                if (iClickType == 0)
                {
                	// The outcome arrives as cup-state events, which drive the progress and result
                	// dialogs rather than this row.
                	menu_cf_ship_cup.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpCoff()){
                        String strEdit = menu_cf_ship_cup.getButtonEditText();
                        if(null == strEdit || strEdit.length() < 1)
                        {
                            TcnUtilityUI.getToast(MenuSettingsCoffActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // Sends the cup request for the group mapped from the picked text; an
                        // empty selection was stopped above.
                        TcnBoardIF.getInstance().reqShipCup(UIComBack.getInstance().getGroupCoffId(strEdit));
                	}
                	else{
                		TcnBoardIF.getInstance().reqShipCup(-1);
                	}
                }
                else if(3 == iClickType)
                {
    				showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_cf_ship_cup.getButtonEdit(), "", UIComBack.getInstance().getGroupListCoffShow());
                }
            }
            else if(R.id.menu_cf_clean == iID)
            {
                if (iClickType == 0)
                {
                	// Clears the row, then follows the same group selection rule before sending
                	// the clean request.
                	menu_cf_clean.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpCoff()){
                        String strEdit = menu_cf_clean.getButtonEditText();
                        if(null == strEdit || strEdit.length() < 1)
                        {
                            TcnUtilityUI.getToast(MenuSettingsCoffActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        TcnBoardIF.getInstance().reqCleanMachine(UIComBack.getInstance().getGroupCoffId(strEdit));
                	}
                	else{
                		TcnBoardIF.getInstance().reqCleanMachine(-1);
                	}
                }
                else if(3 == iClickType)
                {
    				// Fills the clean row's edit text from the group list so the next type 0 click
    				// can target that group.
    				showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_cf_clean.getButtonEdit(), "", UIComBack.getInstance().getGroupListCoffShow());
                }
            }
        }
    }
}
