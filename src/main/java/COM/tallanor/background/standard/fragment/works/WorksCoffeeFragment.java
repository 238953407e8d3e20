/*
 * Builds a maintenance screen that sends diagnostic and configuration requests to the vending
 * board through the TcnBoardIF singleton and shows the replies, which arrive later. Taps on the
 * two plain buttons and on the five ButtonEditNewSelectD rows become request calls. Each row can
 * also open a single-choice dialog that fills one of its edit fields from a command list prepared
 * in onCreateView. Replies arrive as VendEventInfo events on VendListener, which is registered
 * only between onResume and onPause and routes each event ID to a result TextView. Command entries
 * carry a number before '~', which is cut out and parsed before a request is sent.
 */
package com.tallanor.background.standard.fragment.works;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Serves as click listener only for the two plain buttons; the five composite rows report their
 * taps to ButtonEditClickListener instead.
 */
public class WorksCoffeeFragment extends StandBaseFragment implements View.OnClickListener{
	private final static String TAG = "WorksCoffeeFragment";

	/**
	 * These labels are touched only by the language block in init, which resizes them; nothing
	 * else in the class reads or writes them.
	 */
	private TextView work_fragment_text1;
	private TextView work_fragment_text2;
	private TextView work_fragment_text3;
	private TextView work_fragment_text4;
	private TextView work_fragment_text5;
	private TextView work_fragment_text6;
	private TextView work_fragment_text7;

	private Button search_error_btn;
	private Button clear_error_btn;
	/**
	 * Hold the latest fault-query and fault-clear replies, written by VendListener for event IDs
	 * 380 and 388.
	 */
	private TextView search_error_text;
	private TextView clear_error_text;

	//部分框的查询状态信息
	private TextView serach_status_back_info;

	/**
	 * Composite rows from which the handlers read a first edit, a second edit and an input text;
	 * all five share one ButtonEditClickListener and are released and set to null in onDestroy.
	 */
	private ButtonEditNewSelectD menu_ys_query_drive_slot_info;
	private ButtonEditNewSelectD menu_ys_query_drive_info;
	private ButtonEditNewSelectD menu_ys_action;
	private ButtonEditNewSelectD menu_ys_query_param;
	private ButtonEditNewSelectD menu_ys_set_param_select;
	/**
	 * Each result field is cleared before its row sends a request and refilled by VendListener
	 * when the matching event arrives.
	 */
	private TextView menu_ys_query_drive_back_info;
	private TextView menu_ys_action_info;
	private TextView menu_ys_query_back_info;
	private TextView menu_ys_set_param_info;
	//提示等待框体
	private OutDialog m_OutDialog = null;
	/**
	 * One shared instance serves all five rows, so its onClick must branch on the view ID of the
	 * tapped row.
	 */
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

	/**
	 * Index picked in the currently open single-choice dialog; shared by every dialog and reset to
	 * 0 each time one opens, so pressing OK without picking writes the first entry of the list.
	 */
	private int singleitem = 0;
	//设置查询参数指令
	private String[] LIFT_QUERY_PARAM_MAIN_STAND = null;
	//执行指令列表
	private String[] LIFT_FLOOR_DATA_MAIN_STAND = null;
	//查询测试指令
	private String[] LIFT_QUERY_WORK_STATUS_STAND = null;
	/**
	 * Size applied to most views when the background language is not zh; the two title labels get
	 * 30 instead.
	 */
	private int textSize = 20;
	/**
	 * Command type tested inside showSetConfirm; it is the only value passed to that method in
	 * this class.
	 */
	private final static int CMD_SET_PARAMETERS = 5;

	/**
	 * Inflates and binds the views before building the command lists; the lists are read only by
	 * ButtonEditClickListener, so they are ready before any tap can reach them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_works_coffee, container, false);

		init(mView);
		// Board type 1540 takes both lists from string-array resources, and every other type
		// builds them from single strings; this reads the type from VendDBControl, while init
		// reads it from TcnShareUseData.
		if(VendDBControl.getInstance().ysBoardType == 1540){
			LIFT_QUERY_PARAM_MAIN_STAND = getContext().getResources().getStringArray(R.array.background_COFFEE3_CHEAP_cx_params);
			LIFT_FLOOR_DATA_MAIN_STAND = getContext().getResources().getStringArray(R.array.background_COFFEE3_CHEAP_zx_params);
		}else{
			LIFT_QUERY_PARAM_MAIN_STAND = new String[]{
					getContext().getString(R.string.background_COFFEE3_cx_param_1),
					getContext().getString(R.string.background_COFFEE3_cx_param_2),
					getContext().getString(R.string.background_COFFEE3_cx_param_3),
					getContext().getString(R.string.background_COFFEE3_cx_param_4),
					getContext().getString(R.string.background_COFFEE3_cx_param_5),
					getContext().getString(R.string.background_COFFEE3_cx_param_6),
					getContext().getString(R.string.background_COFFEE3_cx_param_7),
					getContext().getString(R.string.background_COFFEE3_cx_param_8),
					getContext().getString(R.string.background_COFFEE3_cx_param_9),
					getContext().getString(R.string.background_COFFEE3_cx_param_10),
					getContext().getString(R.string.background_COFFEE3_cx_param_11),
					getContext().getString(R.string.background_COFFEE3_cx_param_12),
					getContext().getString(R.string.background_COFFEE3_cx_param_13),
					getContext().getString(R.string.background_COFFEE3_cx_param_14),
					getContext().getString(R.string.background_COFFEE3_cx_param_15),
					getContext().getString(R.string.background_COFFEE3_cx_param_16),
					getContext().getString(R.string.background_COFFEE3_cx_param_17),
					getContext().getString(R.string.background_COFFEE3_cx_param_18),
					getContext().getString(R.string.background_COFFEE3_cx_param_19),
					getContext().getString(R.string.background_COFFEE3_cx_param_20),
					getContext().getString(R.string.background_COFFEE3_cx_param_21),
					getContext().getString(R.string.background_COFFEE3_cx_param_22),
					getContext().getString(R.string.background_COFFEE3_cx_param_23),
					getContext().getString(R.string.background_COFFEE3_cx_param_24),
					getContext().getString(R.string.background_COFFEE3_cx_param_26),
					getContext().getString(R.string.background_COFFEE3_cx_param_27),
					getContext().getString(R.string.background_COFFEE3_cx_param_28),
					getContext().getString(R.string.background_COFFEE3_cx_param_29),
					getContext().getString(R.string.background_COFFEE3_cx_param_30),
					getContext().getString(R.string.background_COFFEE3_cx_param_31),
					getContext().getString(R.string.background_COFFEE3_cx_param_50),
					getContext().getString(R.string.background_COFFEE3_cx_param_33),
					getContext().getString(R.string.background_COFFEE3_cx_param_91),
					getContext().getString(R.string.background_COFFEE3_cx_param_92),
					getContext().getString(R.string.background_COFFEE3_cx_param_93),
					getContext().getString(R.string.background_COFFEE3_cx_param_94),
					getContext().getString(R.string.background_COFFEE3_cx_param_129),
					getContext().getString(R.string.background_COFFEE3_cx_param_130),
					getContext().getString(R.string.background_COFFEE3_cx_param_131),
					getContext().getString(R.string.background_COFFEE3_cx_param_132),
					getContext().getString(R.string.background_COFFEE3_cx_param_133),
					getContext().getString(R.string.background_COFFEE3_cx_param_134),
					getContext().getString(R.string.background_COFFEE3_cx_param_135),
					getContext().getString(R.string.background_COFFEE3_cx_param_136),
					getContext().getString(R.string.background_COFFEE3_cx_param_137),
					getContext().getString(R.string.background_COFFEE3_cx_param_138),
			};
			// Entries of this list feed the execute row, whose handler takes the number before '~'
			// as the floor and may read a brace part after it.
			LIFT_FLOOR_DATA_MAIN_STAND = new String[]{
					getContext().getString(R.string.background_COFFEE3_zx_param_1),
					getContext().getString(R.string.background_COFFEE3_zx_param_2),
					getContext().getString(R.string.background_COFFEE3_zx_param_3),
					getContext().getString(R.string.background_COFFEE3_zx_param_4),
					getContext().getString(R.string.background_COFFEE3_zx_param_5),
					getContext().getString(R.string.background_COFFEE3_zx_param_6),
					getContext().getString(R.string.background_COFFEE3_zx_param_7),
					getContext().getString(R.string.background_COFFEE3_zx_param_8),
					getContext().getString(R.string.background_COFFEE3_zx_param_9),
					getContext().getString(R.string.background_COFFEE3_zx_param_10),
					getContext().getString(R.string.background_COFFEE3_zx_param_11),
					getContext().getString(R.string.background_COFFEE3_zx_param_12),
					getContext().getString(R.string.background_COFFEE3_zx_param_13),
					getContext().getString(R.string.background_COFFEE3_zx_param_14),
					getContext().getString(R.string.background_COFFEE3_zx_param_15),
					getContext().getString(R.string.background_COFFEE3_zx_param_16),
					getContext().getString(R.string.background_COFFEE3_zx_param_17),
					getContext().getString(R.string.background_COFFEE3_zx_param_18),
					getContext().getString(R.string.background_COFFEE3_zx_param_19),
					getContext().getString(R.string.background_COFFEE3_zx_param_20),
					getContext().getString(R.string.background_COFFEE3_zx_param_21),
					getContext().getString(R.string.background_COFFEE3_zx_param_22),
					getContext().getString(R.string.background_COFFEE3_zx_param_23),
					getContext().getString(R.string.background_COFFEE3_zx_param_24),
					getContext().getString(R.string.background_COFFEE3_zx_param_25),
					getContext().getString(R.string.background_COFFEE3_zx_param_26),
					getContext().getString(R.string.background_COFFEE3_zx_param_27),
					getContext().getString(R.string.background_COFFEE3_zx_param_28),
					getContext().getString(R.string.background_COFFEE3_zx_param_29),
					getContext().getString(R.string.background_COFFEE3_zx_param_30),
					getContext().getString(R.string.background_COFFEE3_zx_param_31),
					getContext().getString(R.string.background_COFFEE3_zx_param_32),
					getContext().getString(R.string.background_COFFEE3_zx_param_33),
					getContext().getString(R.string.background_COFFEE3_zx_param_34),
					getContext().getString(R.string.background_COFFEE3_zx_param_35),
					getContext().getString(R.string.background_COFFEE3_zx_param_36),
					getContext().getString(R.string.background_COFFEE3_zx_param_37),
					getContext().getString(R.string.background_COFFEE3_zx_param_38),
					getContext().getString(R.string.background_COFFEE3_zx_param_39),
					getContext().getString(R.string.background_COFFEE3_zx_param_40)
			};
		}


		// Single-entry list for the work-status row; if it were null or empty, that row would fall
		// back to TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND.
		LIFT_QUERY_WORK_STATUS_STAND = new String[]
				{
						getContext().getString(R.string.background_COFFEE3_cx_param_board_23),
				};

		return mView;
	}

	/**
	 * Registering here and removing in onPause means board events reach this screen only while it
	 * is resumed; a reply arriving while paused is never shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//注册事件
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener );
	}

	/**
	 * Detaches the row listeners and tears down the wait dialog; the vend listener was already
	 * unregistered in onPause, so nulling it here only drops the reference.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		if (menu_ys_query_drive_slot_info != null) {
			menu_ys_query_drive_slot_info.removeButtonListener();
			menu_ys_query_drive_slot_info = null;
		}

		if (menu_ys_query_drive_info != null) {
			menu_ys_query_drive_info.removeButtonListener();
			menu_ys_query_drive_info = null;
		}

		if (menu_ys_action != null) {
			menu_ys_action.removeButtonListener();
			menu_ys_action = null;
		}

		if (menu_ys_query_param != null) {
			menu_ys_query_param.removeButtonListener();
			menu_ys_query_param = null;
		}

		if (menu_ys_set_param_select != null) {
			menu_ys_set_param_select.removeButtonListener();
			menu_ys_set_param_select = null;
		}

		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		m_vendListener = null;
	}


	/**
	 * 
	* @Title: init 
	* @Description: 初始化View
	* @param mView 布局根View
	 */
	private void init(View mView)
	{
		// Every view looked up here except the five rows is used without a null check, so the
		// layout must contain all of these IDs.
		search_error_btn = (Button)mView.findViewById(R.id.search_error_btn);
		clear_error_btn = (Button)mView.findViewById(R.id.clear_error_btn);
		work_fragment_text1 = (TextView)mView.findViewById(R.id.work_fragment_text1);
		work_fragment_text2 = (TextView)mView.findViewById(R.id.work_fragment_text2);
		work_fragment_text3 = (TextView)mView.findViewById(R.id.work_fragment_text3);
		work_fragment_text4 = (TextView)mView.findViewById(R.id.work_fragment_text4);
		work_fragment_text5 = (TextView)mView.findViewById(R.id.work_fragment_text5);
		work_fragment_text6 = (TextView)mView.findViewById(R.id.work_fragment_text6);
		work_fragment_text7 = (TextView)mView.findViewById(R.id.work_fragment_text7);
		search_error_text = (TextView)mView.findViewById(R.id.search_error_text);
		clear_error_text = (TextView)mView.findViewById(R.id.clear_error_text);

		serach_status_back_info = (TextView)mView.findViewById(R.id.serach_status_back_info);

		menu_ys_query_drive_back_info = (TextView)mView.findViewById(R.id.menu_ys_query_drive_back_info);
		menu_ys_action_info = (TextView)mView.findViewById(R.id.menu_ys_action_info);
		menu_ys_query_back_info = (TextView)mView.findViewById(R.id.menu_ys_query_back_info);
		menu_ys_set_param_info = (TextView)mView.findViewById(R.id.menu_ys_set_param_info);

		search_error_btn.setOnClickListener(this);
		clear_error_btn.setOnClickListener(this);

		menu_ys_query_drive_slot_info = (ButtonEditNewSelectD)mView.findViewById(R.id.menu_ys_query_drive_slot_info);
		if (menu_ys_query_drive_slot_info != null) {
			menu_ys_query_drive_slot_info.setButtonType(5);

			menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");

			menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
		}

		menu_ys_query_drive_info = (ButtonEditNewSelectD)mView.findViewById(R.id.menu_ys_query_drive_info);
		if (menu_ys_query_drive_info != null) {
			menu_ys_query_drive_info.setButtonType(2);
			menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");

			menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
		}

		menu_ys_action = (ButtonEditNewSelectD)mView.findViewById(R.id.menu_ys_action);
		if (menu_ys_action != null) {
			menu_ys_action.setButtonType(8);
			menu_ys_action.setButtonQueryText(getString(R.string.background_lift_execution));
			menu_ys_action.setButtonQueryTextColor("#ffffff");

			// Every board type except 2564 limits the action input to digits; with 2564 the input
			// keeps its default type, so text such as letters can be typed.
			if (TcnShareUseData.getInstance().getYsBoardType() != 2564)
			{
				menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			}

			menu_ys_action.setButtonListener(m_ButtonEditClickListener);

		}

		menu_ys_query_param = (ButtonEditNewSelectD)mView.findViewById(R.id.menu_ys_query_param);
		if (menu_ys_query_param != null) {
			menu_ys_query_param.setButtonType(8);
			menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_ys_query_param.setButtonQueryTextColor("#ffffff");
			// The query row's input is parsed with Integer.parseInt when not empty, so it is
			// limited to digits.
			menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

			menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);

		}


		menu_ys_set_param_select = (ButtonEditNewSelectD)mView.findViewById(R.id.menu_ys_set_param_select);
		if (menu_ys_set_param_select != null) {
			menu_ys_set_param_select.setButtonType(8);
			menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_skin_setting));
			menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
			// Digits plus the caps-characters flag; the typed value is passed on as a string and
			// must pass isNumeric in showSetConfirm before anything is sent.
			menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

			menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);

		}
		// For any language other than zh every label and row text is set to textSize, with the two
		// title labels at 30; for zh the layout sizes stay as inflated.
		if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))
		{
			search_error_btn.setTextSize(textSize);
			clear_error_btn.setTextSize(textSize);
			work_fragment_text1.setTextSize(30);
			work_fragment_text2.setTextSize(30);
			work_fragment_text3.setTextSize(textSize);
			work_fragment_text4.setTextSize(textSize);
			work_fragment_text5.setTextSize(textSize);
			work_fragment_text6.setTextSize(textSize);
			work_fragment_text7.setTextSize(textSize);
			search_error_text.setTextSize(textSize);
			clear_error_text.setTextSize(textSize);
			serach_status_back_info.setTextSize(textSize);
			menu_ys_query_drive_back_info.setTextSize(textSize);
			menu_ys_action_info.setTextSize(textSize);
			menu_ys_query_back_info.setTextSize(textSize);
			menu_ys_set_param_info.setTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonEditTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonEditTextSizeSecond(textSize);
			menu_ys_query_drive_slot_info.setButtonInputTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonQueryTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);
			menu_ys_query_drive_info.setButtonEditTextSize(textSize);
			menu_ys_query_drive_info.setButtonEditTextSizeSecond(textSize);
			menu_ys_query_drive_info.setButtonInputTextSize(textSize);
			menu_ys_query_drive_info.setButtonNameTextSize(textSize);
			menu_ys_query_drive_info.setButtonQueryTextSize(textSize);
			menu_ys_query_drive_info.setButtonNameTextSize(textSize);
			menu_ys_query_param.setButtonEditTextSize(textSize);
			menu_ys_query_param.setButtonEditTextSizeSecond(textSize);
			menu_ys_query_param.setButtonInputTextSize(textSize);
			menu_ys_query_param.setButtonNameTextSize(textSize);
			menu_ys_query_param.setButtonQueryTextSize(textSize);
			menu_ys_query_param.setButtonNameTextSize(textSize);
			menu_ys_set_param_select.setButtonEditTextSize(textSize);
			menu_ys_set_param_select.setButtonEditTextSizeSecond(textSize);
			menu_ys_set_param_select.setButtonInputTextSize(textSize);
			menu_ys_set_param_select.setButtonNameTextSize(textSize);
			menu_ys_set_param_select.setButtonQueryTextSize(textSize);
			menu_ys_set_param_select.setButtonNameTextSize(textSize);
			menu_ys_action.setButtonEditTextSize(textSize);
			menu_ys_action.setButtonEditTextSizeSecond(textSize);
			menu_ys_action.setButtonInputTextSize(textSize);
			menu_ys_action.setButtonNameTextSize(textSize);
			menu_ys_action.setButtonQueryTextSize(textSize);
			menu_ys_action.setButtonNameTextSize(textSize);
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons send their request with -1 as the argument; the results come back as events
		// 380 and 388 in VendListener.
		if (view.getId() == R.id.search_error_btn)
		{
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		}
		else if (view.getId() == R.id.clear_error_btn)
		{
			TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
		}
	}


	/**
	 * 
	 * @Title: setDialogShow 
	 * @Description: 提示等待框体
	 */
	private void setDialogShow()
	{
		// 提示等待框体
		if (m_OutDialog != null) {
			// Called when event 382 reports param1 0; the dialog is only shown when it exists,
			// otherwise the call does nothing.
			m_OutDialog.setShowTime(3);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	/**
	 * 
	* @Title: showSelectDialog 
	* @Description: 选择对话框
	* @param grpno 组号 -1
	* @param title 标题
	* @param textView 选择结果显示框
	* @param strOldParam 原选中的项
	* @param StringResourcesStr 显示的资源文件列表
	 */
	private void showSelectDialog(int grpno,String title,final TextView textView,String strOldParam,final String[] StringResourcesStr )
	{
		// A null list opens no dialog, so the tap is silently ignored.
		if (StringResourcesStr == null)
		{
			return;
		}

		// Stays -1 when strOldParam is empty, as in every call in this class, so the dialog opens
		// with no entry checked.
		int iOldIndex = -1;

		if (null != strOldParam && strOldParam.length() > 0)
		{
			for (int iRes = 0; iRes < StringResourcesStr.length; ++iRes)
			{
				String strContentRes = StringResourcesStr[iRes];
				if (strContentRes.equals(strOldParam))
				{
					iOldIndex = iRes;
					break;
				}
			}
		}

		// Reset because singleitem is shared; without it OK would reuse the index from an earlier
		// dialog, which could lie past the end of a shorter list.
		singleitem = 0;

		AlertDialog.Builder builder0 = new AlertDialog.Builder(getContext());

		builder0.setTitle(title);

		// Selecting only records the index; nothing is written until OK, and Cancel discards the
		// pick.
		builder0.setSingleChoiceItems(StringResourcesStr, iOldIndex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				singleitem = arg1; // 存下选择项的索引
			}
		});

		builder0.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Example: picking the third entry sets singleitem to 2, and OK copies
				// StringResourcesStr[2] into the target field.
				textView.setText(StringResourcesStr[singleitem]);

				// The query-parameter and set-parameter rows share one parameter list, so a choice
				// in either second field is mirrored into the other; the test compares field views
				// by reference.
				if(textView == menu_ys_query_param.getButtonEditSecond())
				{
					menu_ys_set_param_select.getButtonEditSecond().setText(StringResourcesStr[singleitem]);
				}
				else if(textView == menu_ys_set_param_select.getButtonEditSecond())
				{
					menu_ys_query_param.getButtonEditSecond().setText(StringResourcesStr[singleitem]);
				}
			}
		});
		builder0.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		builder0.show();
	}


	/**
	 * Asks for confirmation and, on OK, sends a set-parameter request; Cancel sends nothing and
	 * shows no wait dialog.
	 */
	private void showSetConfirm(final int cmdType,final String grp ,final String data1,final String data2)
	{
		AlertDialog.Builder builder= new  AlertDialog.Builder(this.getContext());

		builder.setTitle(getString(R.string.background_drive_modify_ask));

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (CMD_SET_PARAMETERS == cmdType)
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
					// grp is used as the group number only when isDigital accepts it, otherwise -1
					// is sent; data1 is parsed with Integer.parseInt, and when data2 fails
					// isNumeric no request is sent at all.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2))
					{
						TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
						TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
					}
					else
					{
						if (TcnBoardIF.getInstance().isNumeric(data2))
						{
							TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
							TcnBoardIF.getInstance().reqSetParameters( -1, Integer.parseInt(data1), data2);
						}
					}
				}

				//提示等待框体
				if (m_OutDialog != null) {
					// Runs after either branch, even when no request went out; the hold time is 5
					// here against 3 in setDialogShow, and a -10 reply to event 394 dismisses it
					// early.
					m_OutDialog.setShowTime(5);
					m_OutDialog.show();
				}
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}
	/**
	 * Created once per fragment instance and handed to TcnBoardIF in each onResume.
	 */
	private VendListener m_vendListener = new VendListener();

	// 事件通知回调
	private class VendListener implements TcnBoardIF.VendEventListener {

		// 购物事件通知
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged as an error and dropped before any view is touched.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID)
			{
			// param1 1 carries the result, 2 and 3 map to fixed messages, -10 closes the wait
			// dialog and asks to check the serial port; other values change nothing.
			case 380:
				//查询故障状态结果
				if(1 == cEventInfo.m_lParam1)
				{
					// Non-zh screens show a label plus the numeric code from m_lParam2; zh screens
					// show the text in m_lParam4 instead.
					if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))
					{
						search_error_text.setText(getString(R.string.error_codes)+cEventInfo.m_lParam2);
					}
					else {
						search_error_text.setText(cEventInfo.m_lParam4);
					}

				}
				else if(2 == cEventInfo.m_lParam1)
				{
					search_error_text.setText(R.string.background_notify_sys_busy);
				}
				else if(3 == cEventInfo.m_lParam1)
				{
					search_error_text.setText(R.string.background_notify_receive_goods);
				}
				else if (-10 == cEventInfo.m_lParam1)
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					//查询串口
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				break;
			// Shows m_lParam4 as received, replacing any earlier status text.
			case 1372:
				//查询到的工作状态信息
				serach_status_back_info.setText(cEventInfo.m_lParam4);
				break;
			// param1 1, or 2 with m_lParam2 equal to 0, shows the normal-state text; 2 with any
			// other m_lParam2 shows busy. Example: param1 2 and param2 0 give the normal text.
			case 388:
				//清除故障结果
				if(1 == cEventInfo.m_lParam1)
				{
					clear_error_text.setText(getString(R.string.background_drive_errcode_normal));
				}
				else if(2 == cEventInfo.m_lParam1)
				{
					if (cEventInfo.m_lParam2==0)
					{
						clear_error_text.setText(getString(R.string.background_drive_errcode_normal));
					}
					else {
						clear_error_text.setText(R.string.background_notify_sys_busy);
					}
				}
				else if(3 == cEventInfo.m_lParam1)
				{
					clear_error_text.setText(R.string.background_notify_receive_goods);
				}
				else if (-10 == cEventInfo.m_lParam1)
				{
					//查询串口
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				else {
					search_error_text.setText("");
				}
				break;
			// Joins the machine-type number from m_lParam1 and the version text from m_lParam4
			// into one line.
			case 1370:
				//查询到的机型和驱动版本信息
				menu_ys_query_drive_back_info.setText(getString(R.string.background_machine_type)+ cEventInfo.m_lParam1
						+ getString(R.string.driver_version) + cEventInfo.m_lParam4);
				break;
			// param1 0 opens the wait dialog and shows m_lParam4, 1 closes it and shows the final
			// text, -10 closes it and asks to check the serial port; other values change nothing.
			case 382:
				//执行指令结果
				if(0 == cEventInfo.m_lParam1)
				{
					//执行指令成功
					setDialogShow();
					menu_ys_action_info.setText(cEventInfo.m_lParam4);
				}
				else if(1 == cEventInfo.m_lParam1)
				{
					//指令执行完成
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					menu_ys_action_info.setText(cEventInfo.m_lParam4);
				}
				else if (-10 == cEventInfo.m_lParam1)
				{
					//查询串口
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}

				break;
			// Writes m_lParam2 as text for every param1 except 129 and 1, which leave the field
			// unchanged.
			case 389:
				//查询参数结果
				if (129 != cEventInfo.m_lParam1 && 1 != cEventInfo.m_lParam1)
				{
					//查询到的信息
					menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
				}
				break;
			// Every param1 other than -10 counts as a reply, and its m_lParam4 text is shown as
			// is.
			case 394:
				//设置参数结果
				if(-10 == cEventInfo.m_lParam1)
				{
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					//查询串口
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
				}
				break;
			// Same output as event 389, but only 129 is excluded and the field is checked for null
			// first.
			case 399:

				if (129 != cEventInfo.m_lParam1 && null != menu_ys_query_back_info)
				{
					//查询到的信息
					menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
				}

				break;
		}
		}
	}

	// 判断监听事件逻辑
	private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
		/**
		 * Tap type 0 sends the row's request, 3 opens a group dialog for the row's first edit, and
		 * 4 opens a command dialog for its second edit; other types do nothing.
		 */
		@Override
		public void onClick(View view, int iClickType) {
			if (null == view) {
				return;
			}

			// Taps that TcnUtilityUI.isFastClick reports are dropped before any field is cleared
			// or request sent.
			if (TcnUtilityUI.isFastClick())
			{
				return;
			}
			int id = view.getId();

			if (R.id.menu_ys_query_drive_slot_info == id) {
				if (iClickType == 0) {
					serach_status_back_info.setText("");
					String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();

					if (null == strParamSecond || strParamSecond.length() < 1) {
						//请选择查询参数
						TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
						return;
					} else {
						// Keeps only the trimmed number before '~'; example: "23 ~ text" becomes
						// "23". A value without '~' is used whole.
						if (strParamSecond.contains("~")) {
							strParamSecond = (strParamSecond.substring(0, strParamSecond.indexOf("~"))).trim();
						}
						TcnBoardIF.getInstance().LoggerDebug(TAG, "2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
						// Non-numeric text sends nothing and shows no message, so the status field
						// just stays empty.
						if (TcnUtility.isDigital(strParamSecond)) {
							TcnBoardIF.getInstance().reqQueryWorkStatus(0,Integer.parseInt(strParamSecond));
						}
					}
				}
				else if (3 == iClickType)
				{
					// Group choices come from UIComBack; the chosen entry fills only the row's
					// first edit.
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_slot_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
				}
				else if (4 == iClickType)
				{
					if(null == LIFT_QUERY_WORK_STATUS_STAND || 0 >= LIFT_QUERY_WORK_STATUS_STAND.length){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_query_drive_slot_info.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
					}else{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_ys_query_drive_slot_info.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
					}
				}

			}
			else if (R.id.menu_ys_query_drive_info == id) {
				if (iClickType == 0) {
					//query machine
					menu_ys_query_drive_back_info.setText("");
					// Type 0 on this row reads neither edit and queries with -1; the result
					// arrives as event 1370.
					TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
				}
				else if (3 == iClickType)
				{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
				}
			}
			else if (R.id.menu_ys_action == id) {
				if (iClickType == 0) {
					menu_ys_action_info.setText("");
					String strParamSecond = menu_ys_action.getButtonEditTextSecond();

					if (null == strParamSecond || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
						return;

					} else {
						String floor = null;
						String shelf = null;
						String strFloor = null;
						String strShelf = null;
						// Example: "3 ~ text {2,5}" gives floor "3" and strFloor "2"; "3 ~ text
						// {#}" takes strFloor from the input field instead. floor is set only in
						// this branch, and parseInt below needs it to be numeric.
						if (strParamSecond.contains("~")) {
							floor = (strParamSecond.substring(0, strParamSecond.indexOf("~"))).trim();
							shelf = strParamSecond.substring(strParamSecond.indexOf("~")+1);
							int indexShelf = shelf.indexOf("{");
							if (indexShelf>=0)
							{
								int indexShelf1 = shelf.indexOf("}");
								// A closing brace before the opening one skips the brace part,
								// leaving strFloor null.
								if (indexShelf1 > indexShelf)
								{
									strShelf = shelf.substring(indexShelf+ 1, shelf.indexOf("}"));

									//检查是否有货位号的
									if (strShelf.contains(","))
									{
										String arr[] =  strShelf.split(",");
										if ( null != arr && arr.length > 0)
										{

											for (int iStrIndex = 0; iStrIndex < arr.length; ++iStrIndex) {

												if (0 == iStrIndex) {
													//层号
													strFloor = arr[0].trim();
												}
												else if (1 == iStrIndex) {
													//货位号
													arr[1].trim();
												}
											}
										}
									}
									else {
										strFloor = strShelf.trim();
									}
								}
							}

							if (null != strFloor && strFloor.equals("#")) {
								strFloor = menu_ys_action.getButtonEditInputText();
							}
						}
						// strFloor is null when the entry has no usable brace part; it is passed
						// on as is.
						TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(floor),strFloor);
					}
				}
				else if (3 == iClickType)
				{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
				}
				else if (4 == iClickType)
				{
					if(null == LIFT_FLOOR_DATA_MAIN_STAND || 0 >= LIFT_FLOOR_DATA_MAIN_STAND.length){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
					}else{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
					}
				}

			}
			else if (R.id.menu_ys_query_param == id) {
				if (iClickType == 0) {

					menu_ys_query_back_info.setText("");

					String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();

					if (null == strParamSecond || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
						return;
					} else {

						// An empty input sends the two-argument query; otherwise the input is
						// parsed as an integer and sent as a third argument.
						String strInput = menu_ys_query_param.getButtonEditInputText();

						if (strParamSecond.contains("~")) {
							strParamSecond = (strParamSecond.substring(0, strParamSecond.indexOf("~"))).trim();
						}

						if (null == strInput || strInput.length() < 1) {
							TcnBoardIF.getInstance().reqQueryParameters(-1,Integer.parseInt(strParamSecond));
						} else {
							//查询参数指令
							TcnBoardIF.getInstance().reqQueryParameters(-1,Integer.parseInt(strParamSecond),Integer.parseInt(strInput));
						}
					}
				}
				else if (3 == iClickType)
				{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
				}
				else if (4 == iClickType)
				{
					//查询参数指令
					if(null == LIFT_QUERY_PARAM_MAIN_STAND || 0 >= LIFT_QUERY_PARAM_MAIN_STAND.length){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
					}else{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
					}
				}
			}
			else if (R.id.menu_ys_set_param_select == id) {
				if (iClickType == 0) {
					menu_ys_set_param_info.setText("");
					String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();

					if (null == strParamSecond || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
						return;

					} else {
						String strInput = menu_ys_set_param_select.getButtonEditInputText();

						// An empty value stops here with a message; otherwise the number before
						// '~' and the raw input go to showSetConfirm with an empty group string.
						if (null == strInput || strInput.length() < 1) {
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
						} else {
							if (strParamSecond.contains("~")) {
								strParamSecond = (strParamSecond.substring(0, strParamSecond.indexOf("~"))).trim();
							}
							showSetConfirm(CMD_SET_PARAMETERS,"",strParamSecond,strInput);
						}
					}
				}
				else if (3 == iClickType)
				{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
				}
				else if (4 == iClickType)
				{
					if(null == LIFT_QUERY_PARAM_MAIN_STAND || 0 >= LIFT_QUERY_PARAM_MAIN_STAND.length){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond()	, "", LIFT_QUERY_PARAM_MAIN_STAND);
					}else{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
					}
				}
			}
		}
	}
}
