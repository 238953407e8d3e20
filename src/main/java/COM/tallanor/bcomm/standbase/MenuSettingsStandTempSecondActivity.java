/*
 * Builds a device-test settings screen that turns taps on five ButtonEditSelectD rows into
 * MessageDeviceFromUI2 commands posted on the EventBus, and writes the MessageFromDevice2 replies
 * back into those rows, toasts and a shared progress dialog. The selectable option lists are read
 * from three config text files on every resume, with TcnConstantLift arrays used when a file
 * yields null or nothing. The subscriber is registered in onResume and unregistered in onPause, so
 * replies only reach this screen while it is in the foreground. The action row decodes entries of
 * the form type~{d1,d2,d3,d4} with the two parsing helpers and picks the message type by how many
 * values are present. m_OutDialog is shared by the reply handler and the confirm dialog, but is
 * only created by an update-progress reply.
 */
package com.tallanor.bcomm.standbase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI2;
import com.tallanor.tools.bean.drive.MessageFromDevice2;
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

public class MenuSettingsStandTempSecondActivity extends ActivityBase
{
	private static final String TAG = "MenuSettingsStandTempSecondActivity";
	/**
	 * Index last tapped in the single-choice dialog; read by the positive button, so it must be
	 * reset each time a dialog opens.
	 */
	private int singleitem = 0;
	/**
	 * Delimiters for option strings such as "3~{10,#}": the braces enclose the values, the comma
	 * separates them, the tilde ends the numeric prefix, and "0x" marks a hex payload.
	 */
	public final static String CHAR_KUOHAO_LEFT = "{";
	public final static String CHAR_KUOHAO_RIGHT = "}";
	public final static String CHAR_DOUHAO = ",";
	public final static String CHAR_BOL = "~";
	public final static String CHAR_HEX_0X = "0x";

	/**
	 * Filled in onResume from config files; a null or empty array makes each selector fall back to
	 * the matching TcnConstantLift array.
	 */
	private String[] LIFT_QUERY_PARAM_STAND_TEMP = null;
	private String[] LIFT_FLOOR_DATA_STAND_TEMP = null;
	private String[] LIFT_QUERY_WORK_STATUS_STAND_TEMP = null;
	/**
	 * Only constructed when a 751 reply arrives, so every other use checks for null and does
	 * nothing until then.
	 */
	private OutDialog m_OutDialog = null;	
	private Titlebar m_Titlebar = null;		
	private ButtonEditSelectD menu_ys_query_drive_slot_info = null;
	private ButtonEditSelectD menu_ys_query_drive_info = null;
	private ButtonEditSelectD menu_ys_action = null;
	private ButtonEditSelectD menu_ys_query_param = null;
	private ButtonEditSelectD menu_ys_set_param_select = null;
	private TextView tv_view_state = null;
		
	/**
	 * Only command type showSetConfirm acts on; the set-parameter row passes the literal 5 rather
	 * than this name.
	 */
	private static final int CMD_SET_PARAMETERS = 5;
	
	/**
	 * One listener instance of each kind is shared by every row, and each listener tells the rows
	 * apart by view id.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();//标题
	private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener(); // 开关
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();	//ButtonEdit
	
	// ==== 活动生命周期 ====
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_menu_settings_layout_stand_temp);
		TcnBoardIF.getInstance().LoggerDebug(TAG,"onCreate()");	
		
		// Views and listeners are wired once here; the option lists are loaded later in onResume
		// because they are re-read on every return.
		initView();	
		
	}
	/**
	 * 注册事件并读取参数配置文件
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG,"onResume()");
		
		// 参数查询
		LIFT_QUERY_PARAM_STAND_TEMP = TcnUtility.getStandParams("/YsFolder/config/drives_temp_params.txt");
		// Paired with unregister in onPause; EventBus rejects registering the same subscriber
		// twice, so the two calls must stay balanced across the lifecycle.
		EventBus.getDefault().register(this);		
		LIFT_FLOOR_DATA_STAND_TEMP = TcnUtility.getStandParams("/YsFolder/config/drives_temp_params_action.txt");
		LIFT_QUERY_WORK_STATUS_STAND_TEMP = TcnUtility.getStandParams("/YsFolder/config/drives_temp_params_status.txt");
	}
	
	// 初始化UI
	private void initView() {		
		m_Titlebar = (Titlebar)findViewById(R.id.menu_setttings_titlebar);
		if(m_Titlebar != null)
		{
			// The title bar listener only acts on msg 1, which closes the screen.
			m_Titlebar.setButtonType(2); 
			m_Titlebar.setButtonName("副柜温控仪");
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}
		
		// findViewById returns null when the id is absent from the layout, so each row is
		// configured only inside its null check.
		menu_ys_query_drive_slot_info = (ButtonEditSelectD)findViewById(R.id.menu_ys_query_drive_slot_info);
		if(menu_ys_query_drive_slot_info != null)
		{
			// The listener receives msg 0 for the query/start button and 4 for opening the second
			// selector on these rows; the drive-info row instead uses 3 for its first field.
			menu_ys_query_drive_slot_info.setButtonType(5);
			menu_ys_query_drive_slot_info.setButtonName("查询机器运行状态命令（0x06）");
			menu_ys_query_drive_slot_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
			menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query); //查询
			menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_slot_info.setButtonDisplayTextColor("#4e5d72");
			menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);			
		}	
		
		menu_ys_query_drive_info = (ButtonEditSelectD)findViewById(R.id.menu_ys_query_drive_info);
		if(menu_ys_query_drive_info != null)
		{
			menu_ys_query_drive_info.setButtonType(2);
			menu_ys_query_drive_info.setButtonName("查询驱动板信息命令（0x09）");
			menu_ys_query_drive_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
			menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query); //查询
			menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_info.setButtonDisplayTextColor("#4e5d72");
			menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);			
		}	
		
		menu_ys_action = (ButtonEditSelectD)findViewById(R.id.menu_ys_action);
		if(menu_ys_action != null)
		{
			menu_ys_action.setButtonType(8);
			menu_ys_action.setButtonName("执行动作命令（0x05）");
			menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
			menu_ys_action.setButtonQueryTextColor("#ffffff");
			menu_ys_action.setButtonDisplayTextColor("#4e5d72");
			menu_ys_action.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_action.setInputTypeInput(2);
			menu_ys_action.setButtonListener(m_ButtonEditClickListener);			
		}	
	
		menu_ys_query_param = (ButtonEditSelectD)findViewById(R.id.menu_ys_query_param);
		if(menu_ys_query_param != null)
		{
			menu_ys_query_param.setButtonType(8);
			menu_ys_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query)); //查询
			menu_ys_query_param.setButtonQueryTextColor("#ffffff");
			menu_ys_query_param.setButtonDisplayTextColor("#4e5d72");
			menu_ys_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			menu_ys_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setInputTypeInput(2);
			menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);			
		}			
		
		menu_ys_set_param_select = (ButtonEditSelectD)findViewById(R.id.menu_ys_set_param_select);
		if(menu_ys_set_param_select != null)
		{
			menu_ys_set_param_select.setButtonType(8);
			menu_ys_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
			menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
			menu_ys_set_param_select.setButtonDisplayTextColor("#4e5d72");
			menu_ys_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			menu_ys_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setInputTypeInput(4098);
			menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);			
		}			
	
		tv_view_state = (TextView)findViewById(R.id.tv_view_state);
	}
	/**
	 * 显示等待提示框
	 */
	private void setDialogShow()
	{		
		// Shows the wait title for 3 units of OutDialog time; before any 751 reply m_OutDialog is
		// null and this does nothing.
		if(m_OutDialog!= null)
		{
			m_OutDialog.setShowTime(3);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}		
	}
	
	/***
	 * 弹出单选对话框，选中项写入editText
	 */
	private void showSelectDialog(final int requestCode,String title,final EditText editText, String value, final String[] setString) {
		
		// A null option list opens no dialog, so the edit field keeps its previous text.
		if(setString == null) {
			return;
		}
		
		// Preselects the entry equal to value; every caller passes "", so so stays -1 and the
		// dialog opens with nothing checked.
		int so = -1;
		if(value != null && value.length() > 0) {
			for(int i = 0; i < setString.length; i++) {
				if(setString[i].equals(value)) {
					so = i;
					break;
				}
			}
		}
		// Reset so a previous dialog's pick does not leak in; confirming without tapping an item
		// therefore writes setString[0].
		singleitem = 0;
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(title);
		builder2.setSingleChoiceItems(setString, so, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// A tap only records the index; nothing is written until the positive button is
				// pressed.
				singleitem = arg1;				
			}
		});
		builder2.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {   //确定
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Writes the chosen entry into the EditText the caller passed, which the row later
				// reads back as the selected parameter text.
				editText.setText(setString[singleitem]);
			}
		});
		
		builder2.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {   //取消
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				/*表示选项修改完毕后点击按钮操作，这里并没其他操作*/
			}
		});
		
		builder2.show();
	}
	
	/**
	 * Confirmation step before a parameter write; grp and data2 are validated only after the user
	 * confirms, and cmdType values other than CMD_SET_PARAMETERS post nothing.
	 */
	private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.background_drive_modify_ask));
		
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if(CMD_SET_PARAMETERS == cmdType) { // 设置参数						
					
					TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);	
					// Both branches post the same message type 2512 with data1 parsed as the int
					// argument and data2 as the string; a non-numeric data2 posts nothing at all.
					if( TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2) )
					{						
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 1 data2: " + data2);
						// Integer.parseInt throws NumberFormatException for a non-integer data1,
						// which lands here and shows a toast instead of sending.
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
									2512, Integer.parseInt(data1), -1, -1, -1, false, 
									null, data2, null, null, null, null));			                
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
						}
					}
					else if( TcnBoardIF.getInstance().isNumeric(data2) )
					{	
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 2 data2: " + data2);
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
								2512, Integer.parseInt(data1), -1, -1, -1, false, 
								null, data2, null, null, null, null));			                
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
						}
					}					
				}			
				// Runs after either outcome, so the dialog (if it exists) is shown for 5 units
				// even when no message was posted.
				if(m_OutDialog!= null)
				{
					m_OutDialog.setShowTime(5);
					m_OutDialog.show();
				}	
				
			}
		});
		
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				/** 表示选项修改完毕后点击按钮操作 这里并没其他操作 */				
			}
		});
		builder.show();
	}	
	
	/**
	 * @param data 格式为 类型~...，返回~之前的数字类型，无法解析时返回-1
	 */
	private int getAnalysisDataType(String data) {
		// Reads the numeric prefix before the first "~": "3 ~{1,2}" gives "3 ", trimmed to "3",
		// returned as 3. Empty input, no "~", or a prefix TcnUtility.isDigital rejects all give
		// -1.
		int type = -1;
		if(TextUtils.isEmpty(data)) {
			return type;
		}
		
		if(data.contains(CHAR_BOL)) {
			String ss = data.substring(0, data.indexOf(CHAR_BOL));
			ss = ss.trim();
			if(TcnUtility.isDigital(ss)) {
				type = Integer.valueOf(ss);
			}
		}
		return type;
	}
	
	/**
	 * @param index 第一个{}内以逗号分隔的第几个数据，从0开始
	 * @param strHasKuoHao 含有{}的数据
	 */
	private String getAnalysisDataKuoHao(int index, String strHasKuoHao) {
		// Returns value number index from the first {...} pair, or null. For "3~{10,#}" index 0
		// gives "10", index 1 gives "#", index 2 gives null; for "3~{0x}" index 0 gives null.
		String strKuohao = null;
		if(index < 0) {
			return strKuohao;
		}
		if(TextUtils.isEmpty(strHasKuoHao)) {
			return strKuohao;
		}
		int startPos = strHasKuoHao.indexOf(CHAR_KUOHAO_LEFT);
		int endPos = strHasKuoHao.indexOf(CHAR_KUOHAO_RIGHT);
		// startPos must be greater than 0, so a "{" at the very start is not parsed; a "}" before
		// the "{" also yields null.
		if(startPos > 0 && endPos > startPos) {
			String ss = strHasKuoHao.substring(startPos + 1, endPos);
			// A single value with no comma is returned only for index 0, and a bare "0x" counts as
			// no value.
			if(!ss.contains(CHAR_DOUHAO)) {
				if(index == 0 && !ss.trim().equalsIgnoreCase(CHAR_HEX_0X)) {
					strKuohao = ss.trim();
				}
				return strKuohao;
			}else {
				// String.split drops trailing empty strings, so "{1,}" yields only "1" and index 1
				// returns null; an index beyond the count also falls through to null.
				String ss2[] = ss.split(CHAR_DOUHAO);
				if(ss2 != null && ss2.length > 0) {
					for(int i = 0; i < ss2.length; i++) {
						if(index == i) {
							strKuohao = ss2[i].trim();
							return strKuohao;
						}
					}
				}
			}			
		}
		return strKuohao;
	}
	
	/**
	 * Delivered on the main thread, so the handlers below can update views and show dialogs
	 * directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN )
	public void onEventMainThread(MessageFromDevice2 messageFromDevice){
							
		TcnBoardIF.getInstance().LoggerDebug(TAG,"onEventMainThread() getMsgType: " + messageFromDevice.getMsgType() + " getIntData1: " + messageFromDevice.getIntData1() + " getIntData2: " + messageFromDevice.getIntData2() + " getStringData1: " + messageFromDevice.getStringData1() + " getStringData2: " + messageFromDevice.getStringData2() + " getJsonObject: " + messageFromDevice.getJsonObject());
		switch(messageFromDevice.getMsgType())
		{		
			// Shows the reply's string payload as-is in the status-query row.
			case 1372:
			{
				if(null != menu_ys_query_drive_slot_info)
				{					
					menu_ys_query_drive_slot_info.setButtonDisplayText(messageFromDevice.getStringData1());					
				}
			}
			break;
			case 1370:
			{
				if(null != menu_ys_query_drive_info)
				{
					// Combines the int field and the string field of the reply into one display
					// line for the drive-info row.
					menu_ys_query_drive_info.setButtonDisplayText("机器类型:" + messageFromDevice.getIntData1() + " 驱动程序版本:" + messageFromDevice.getStringData1());
				}
			}
			break;
			case 410:
			{
				// 410 shows the wait dialog and the progress text; 411 below dismisses it and
				// shows the final text.
				setDialogShow();
				if(null != menu_ys_action)
				{
					menu_ys_action.setButtonDisplayText(messageFromDevice.getStringData1());
				}
			}
			break;
			case 411:
			{
				if(m_OutDialog!= null)
				{
					m_OutDialog.dismiss();
				}
				if(null != menu_ys_action)
				{
					menu_ys_action.setButtonDisplayText(messageFromDevice.getStringData1());
				}
			}
			break;
			case 389:  // 返回参数
			{				
				if(null != menu_ys_query_param)
				{					
					// Displays the int field intData2 as the queried value; intData1 is not used
					// here.
					menu_ys_query_param.setButtonDisplayText(String.valueOf(messageFromDevice.getIntData2()));
				}
			}
			break;			
			case 394:  //设置参数
			{			
				// -10 in intData1 is treated as a serial error: the dialog shown by showSetConfirm
				// is closed and a port-check toast appears. Any other value shows intData2 and a
				// success toast.
				if(-10 == messageFromDevice.getIntData1()) // 串口通信错误
				{				
					if(m_OutDialog!= null)
					{
						m_OutDialog.dismiss();
					}		
					TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_drive_check_seriport));
				}
				else
				{
					if(null != menu_ys_set_param_select)
					{	
						menu_ys_set_param_select.setButtonDisplayText(String.valueOf(messageFromDevice.getIntData2()));
					}					
					TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_light_set_success));
				}
				
			}
			break;
			// 750 to 753 form the update sequence: request result, progress, finish, and error
			// text; intData1 of 0 means success in 750 to 752.
			case 750: // 更新程序请求
			{
				if(messageFromDevice.getIntData1() == 0)
				{
					TcnUtilityUI.getsToastSign(this, "准备更新！");
				}
				else
				{
					TcnUtilityUI.getsToastSign(this, "请求更新失败！");
				}
			}			
			break;
			case 751:
			{
				if(messageFromDevice.getIntData1() == 0)
				{
					// The dialog is created lazily on the first progress reply and reused
					// afterwards; with intData2 42 the number label reads "42%".
					if(m_OutDialog == null) {
						m_OutDialog = new OutDialog(this,String.valueOf(messageFromDevice.getIntData2()+"%"),"更新中");
					}else {
						m_OutDialog.setText("更新中");
					}
					m_OutDialog.setNumber(String.valueOf(messageFromDevice.getIntData2()+"%"));
					// Checked so repeated progress replies update the label without calling show
					// again on a visible dialog.
					if(!m_OutDialog.isShowing()) {
						m_OutDialog.show();
					}		
				}				
			}
			break;
			case 752:
			{
				if(messageFromDevice.getIntData1() == 0)
				{
					if(m_OutDialog!= null)
					{
						// The text is set just before dismissing, so the result message reaches
						// the user through the toast that follows.
						m_OutDialog.setText("更新成功");
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getsToastSign(this, "更新成功!");
				}
				else
				{
					if(m_OutDialog!= null)
					{
						m_OutDialog.setText("更新失败");
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getsToastSign(this, "更新失败!");
				}
			}
			break;
			case 753:
			{
				// Only non-zero results carrying a non-empty message produce a toast; success is
				// silent.
				if(messageFromDevice.getIntData1() != 0)
				{
					if(!TextUtils.isEmpty(messageFromDevice.getMsg()))
					{
						TcnUtilityUI.getsToastSign(this, messageFromDevice.getMsg());
					}
				}
			}
			break;
			case 190:
			{
				// Toasts getMsg without checking it for emptiness.
				TcnUtilityUI.getsToastSign(this, messageFromDevice.getMsg());
			}
			break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG,"onPause()");
		// From here until the next onResume, device replies are not delivered to this screen.
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		TcnBoardIF.getInstance().LoggerDebug(TAG,"onDestroy()");
		// Each row drops its listener and its field is cleared; the subscriber was already
		// unregistered in onPause, which runs before onDestroy.
		if(m_Titlebar != null)
		{
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		if(menu_ys_query_drive_slot_info != null)
		{
			menu_ys_query_drive_slot_info.removeButtonListener();
			menu_ys_query_drive_slot_info = null;
		}
		if(menu_ys_query_drive_info != null)
		{
			menu_ys_query_drive_info.removeButtonListener();
			menu_ys_query_drive_info = null;
		}
		if(menu_ys_action != null)
		{
			menu_ys_action.removeButtonListener();
			menu_ys_action = null;
		}
		if(menu_ys_query_param != null)
		{
			menu_ys_query_param.removeButtonListener();
			menu_ys_query_param = null;
		}
		if(menu_ys_set_param_select != null)
		{
			menu_ys_set_param_select.removeButtonListener();
			menu_ys_set_param_select = null;
		}	
		
		if(m_OutDialog!= null)
		{
			// deInit is called on the shared dialog before the field is cleared.
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
	}
	
	// ==== Titlbar的按钮事件响应 ===============================================================================================
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View v , int msg) {			
			// Only msg 1 is handled; other title bar events are ignored.
			if(1 == msg)
			{		
				finish();	// 点击有回应			
			}
		}
	}
	
	// ==== SwitchButton点击事件响应 ============================================================================================
	private class SwitchButtonListener implements ButtonSwitch.ButtonListener {
		@Override
		public void onSwitched(View v , boolean isSwitched) {
			TcnShareUseData lTcnConfig = TcnShareUseData.getInstance();
			int id = v.getId();
			// Writes the switch state to the shared configuration when the switch's id is
			// menu_ys_light_check; any other id is ignored.
			if (R.id.menu_ys_light_check == id) // 光检
			{
				lTcnConfig.setDropSensorCheck(isSwitched);	
			}
		}
	}
	
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener  {
		@Override
		public void onClick(View v , int msg) {					
			// A null view is ignored, and TcnUtilityUI.isFastClick drops rapid repeat taps before
			// any command is built.
			if(v == null)
				return;
			if(TcnUtilityUI.isFastClick())
				return;
			
			int id = v.getId();
			if (R.id.menu_ys_query_drive_slot_info == id) // 查询命令
			{
				// Clears the old result, then sends the selected entry's numeric prefix: "5 ~
				// text" becomes "5" and is posted with type 2513. A prefix rejected by isDigital
				// sends nothing and shows no toast.
				if(msg == 0)
				{
					menu_ys_query_drive_slot_info.setButtonDisplayText("");
					String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
					if(strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
						return;
					}
					
					if(strParamSecond.contains(CHAR_BOL)) {
						String s1 = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL));
						s1 = s1.trim();
						strParamSecond = s1;
					}
					TcnBoardIF.getInstance().LoggerDebug(TAG,"2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
					if( TcnUtility.isDigital(strParamSecond) )
					{
						EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
								2513, Integer.parseInt(strParamSecond), -1, -1, -1, false, 
								null, null, null, null, null, null));	
					}		         
				}	
				else if(4 == msg)
				{
					// Uses the file-based list when it has entries, otherwise the TcnConstantLift
					// fallback.
					if(LIFT_QUERY_WORK_STATUS_STAND_TEMP != null && LIFT_QUERY_WORK_STATUS_STAND_TEMP.length > 0)
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_query_drive_slot_info.getButtonEditSecond(),"",LIFT_QUERY_WORK_STATUS_STAND_TEMP);	
					}						
					else
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_query_drive_slot_info.getButtonEditSecond(),"",TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND_TEMP);
					}
				}					
			}
			else if (R.id.menu_ys_query_drive_info == id) // 查询主板信息命令
			{
				if(msg == 0)
				{
					menu_ys_query_drive_info.setButtonDisplayText("");
					// The drive-info query posts type 101 with no field values, so the selection
					// made with msg 3 is not part of the message.
					EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
							101, -1, -1, -1, -1, false, 
							null, null, null, null, null, null));	
		                
				}	
				else if(3 == msg)
				{						
					// Unlike the other rows, this selector writes into the first edit field
					// (getButtonEdit) and lists the groups from UIComBack.
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_ys_query_drive_info.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
				}
			}
			else if (R.id.menu_ys_action == id) // 动作命令
			{
				// Decodes type~{d1,d2,d3,d4}, where a "#" value is replaced by the row's typed
				// input. Worked case: "2~{#,5}" with input "7" gives type 2, d1 "7", d2 "5", d3
				// null, so type 97 is posted with ints 2, 7, 5.
				if(msg == 0)
				{
					menu_ys_action.setButtonDisplayText("");
					String strParamSecond = menu_ys_action.getButtonEditTextSecond();
					if(strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_lift_tips_select_floor_no));
						return;
					}
					// 数据格式为 类型~{数据1,数据2,数据3,数据4}，数据为#时取输入框内容
					int type = getAnalysisDataType(strParamSecond);					
					String strKuohao1 = getAnalysisDataKuoHao(0, strParamSecond);
					String strKuohao2 = getAnalysisDataKuoHao(1, strParamSecond);
					String strKuohao3 = getAnalysisDataKuoHao(2, strParamSecond);
					String strKuohao4 = getAnalysisDataKuoHao(3, strParamSecond);						
					
					TcnBoardIF.getInstance().LoggerDebug(TAG,"ButtonEditClickListener menu_ys_action dataType: " + type + " data1: " + strKuohao1 + " data2: " + strKuohao2 + " data3: " + strKuohao3 + " data4: " + strKuohao4 +  " grpId: " + -1 + " strParamSecond: " + strParamSecond);
					// A missing or non-numeric prefix stops here with an error toast.
					if(type < 0) {
						TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "数据错误！");
						return;
					}else if(TextUtils.isEmpty(strKuohao1)) {
						try {                  
							EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
									100, type, -1, -1, -1, false, 
									null, null, null, null, null, null));	
		               									
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
						}
						return;
					}else if(strKuohao1.equals("#")) {						
						strKuohao1 = menu_ys_action.getButtonEditInputText();
						TcnBoardIF.getInstance().LoggerDebug(TAG,"ButtonEditClickListener menu_ys_action dataType: " + type + " data1: " + strKuohao1);
					}						
					
					// A "0x" value is sent as hex text without the prefix: "0x1A" posts type 96
					// with "1A" as the string field and is not checked further.
					if(strKuohao1.startsWith(CHAR_HEX_0X)) {
						String  data = strKuohao1.substring(2);
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
									96, type, -1, -1, -1, false, 
									null, data, null, null, null, null));	
		               
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
						}	
						return;
					}else if(TextUtils.isEmpty(strKuohao2)) {
						// One value: posted as type 100 with the value both as an int and as a
						// string, only when TcnUtility.isNumeric accepts it; otherwise nothing is
						// sent.
						if(TcnUtility.isNumeric(strKuohao1)) {
							try {
								EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
										100, type, Integer.parseInt(strKuohao1), -1, -1, false, 
										null, strKuohao1, null, null, null, null));	
							} catch (Exception e) {
								TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
							}
						}	
						
						return;
					}else if(strKuohao2.equals("#")) {						
						strKuohao2 = menu_ys_action.getButtonEditInputText();
						TcnBoardIF.getInstance().LoggerDebug(TAG,"ButtonEditClickListener menu_ys_action dataType: " + type + " data2: " + strKuohao2);
					}
					
					// Two values: type 97 carries d1 and d2 as ints; only d2 is checked with
					// isNumeric, so a bad d1 reaches parseInt and the catch shows a toast.
					if(TextUtils.isEmpty(strKuohao3)) {
						if(TcnUtility.isNumeric(strKuohao2)) {
							try {
								EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
										97, type, Integer.parseInt(strKuohao1), Integer.parseInt(strKuohao2), -1, false, 
										null, strKuohao1, null, null, null, null));	
							} catch (Exception e) {
								TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
							}
						}							
						
						return;
					}else if(strKuohao3.equals("#")) {						
						strKuohao3 = menu_ys_action.getButtonEditInputText();
						TcnBoardIF.getInstance().LoggerDebug(TAG,"ButtonEditClickListener menu_ys_action dataType: " + type + " data3: " + strKuohao3);
					}
					
					// Three values: type 98 carries d1 to d3 as ints and d1 again as the string
					// field.
					if(TextUtils.isEmpty(strKuohao4)) {
						if(TcnUtility.isNumeric(strKuohao3)) {
							try {
								EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
										98, type, Integer.parseInt(strKuohao1), Integer.parseInt(strKuohao2), Integer.parseInt(strKuohao3), false, 
										null, strKuohao1, null, null, null, null));	
							} catch (Exception e) {
								TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
							}
						}
						
						return;
					}else{
						// Four values: type 99 carries d1 to d3 as ints and d4 only as the string
						// field, sent when d4 is numeric.
						if(strKuohao4.equals("#")) {
							strKuohao4 = menu_ys_action.getButtonEditInputText();
						}
						if(TcnUtility.isNumeric(strKuohao4)) {
							try {
								EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
										99, type, Integer.parseInt(strKuohao1), Integer.parseInt(strKuohao2), Integer.parseInt(strKuohao3), false, 
										null, strKuohao4, null, null, null, null));	
							} catch (Exception e) {
								TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
							}
							
						}
						
						return;
					}
				}	
				else if(4 == msg)
				{
					
					// Floor/action options come from the file list when it has entries, otherwise
					// from the TcnConstantLift fallback.
					if(LIFT_FLOOR_DATA_STAND_TEMP != null && LIFT_FLOOR_DATA_STAND_TEMP.length > 0)
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),menu_ys_action.getButtonEditSecond(),"",LIFT_FLOOR_DATA_STAND_TEMP);	
					}						
					else
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),menu_ys_action.getButtonEditSecond(),"",TcnConstantLift.LIFT_FLOOR_DATA_STAND_TEMP);
					}
				}					
			}
			else if (R.id.menu_ys_query_param == id) // 查询参数命令
			{
				// Sends type 2511 with the selected parameter number, adding the typed value as a
				// second int when one is entered; a non-numeric number or value is caught by the
				// try and toasted.
				if(msg == 0)
				{
					menu_ys_query_param.setButtonDisplayText("");
					String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
					if(strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
						return;
					}
					String strParam = menu_ys_query_param.getButtonEditInputText();
					
					// Keeps only the part before "~": "12 ~ name" becomes "12".
					if(strParamSecond.contains(CHAR_BOL)) {
						String s1 = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL));
						s1 = s1.trim();
						strParamSecond = s1;
					}
				
					if(strParam == null || strParam.length() < 1) {
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
									2511, Integer.parseInt(strParamSecond), -1, -1, -1, false, 
									null, null,null, null, null, null));	
		               
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
						}
					}else {
						try {
							EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 
									2511, Integer.parseInt(strParamSecond), Integer.parseInt(strParam), -1, -1, false, 
									null, null, null, null, null, null));	
		               
						} catch (Exception e) {
							TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, "参数错误!");
						}
					}
				}	
				else if(4 == msg)
				{
					if(LIFT_QUERY_PARAM_STAND_TEMP != null && LIFT_QUERY_PARAM_STAND_TEMP.length > 0)
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_query_param.getButtonEditSecond(),"",LIFT_QUERY_PARAM_STAND_TEMP);	
					}						
					else
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_query_param.getButtonEditSecond(),"",TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP);
					}
				}					
			}
			else if (R.id.menu_ys_set_param_select == id) // 设置
			{
				// Both the parameter selection and the value are required before anything is sent;
				// the write itself is deferred to the confirmation dialog.
				if(msg == 0)
				{
					menu_ys_set_param_select.setButtonDisplayText("");
					String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
					if(strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
						return;
					}
					String strParam = menu_ys_set_param_select.getButtonEditInputText();
					if(strParam == null || strParam.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsStandTempSecondActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
						return;
					}
					if(strParamSecond.contains(CHAR_BOL)) {
						String s1 = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL));
						s1 = s1.trim();
						strParamSecond = s1;
					}
					
					// Passes command 5 with an empty group, so the write is sent only if the user
					// confirms and the value passes isNumeric.
					showSetConfirm(5,"", strParamSecond, strParam);						
				}
				else if(4 == msg)
				{
					// Parameter choices reuse the query-parameter list loaded from the config
					// file.
					if(LIFT_QUERY_PARAM_STAND_TEMP != null && LIFT_QUERY_PARAM_STAND_TEMP.length > 0)
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_set_param_select.getButtonEditSecond(),"",LIFT_QUERY_PARAM_STAND_TEMP);	
					}						
					else
					{
						// The fallback copies the first four constant entries, so that array must
						// hold at least four, or an ArrayIndexOutOfBoundsException is thrown here.
						if(TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP == null) {
							return;
						}
						String[] params = new String[] {
								TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[0],
								TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[1],
								TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[2],
								TcnConstantLift.LIFT_QUERY_PARAM_STAND_TEMP[3]
						};
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),menu_ys_set_param_select.getButtonEditSecond(),"",params);
					}
				}										
			}
			
		}
	}
	
}
