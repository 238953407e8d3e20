/*
 * Builds a maintenance screen that sends commands to a drive board through the TcnBoardIF
 * singleton and shows the board's replies. Two plain buttons query and clear faults. Five
 * ButtonEditNewSelectD widgets handle status queries, drive info, running a command, and querying
 * or setting a parameter, and all of them share one ButtonEditClickListener that dispatches on
 * view id and mode. Pickers opened by showSelectDialog fill the widgets' edit fields, and the
 * click handler later reads and parses those fields into request arguments. Replies come back
 * asynchronously to VendListener, which is registered only between onResume and onPause and writes
 * each result into the TextView that matches its event id.
 */
package com.tallanor.background.standard.fragment.works;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

/**
 * 功能: 电梯故障维护：查询故障；复位故障；查询状态；按指令运行；查询参数；设置参数
 **/

public class WorksUnManShopFragment extends StandBaseFragment implements
		View.OnClickListener {

	/**
	 * Tapping it makes onClick send reqQueryStatus(-1); the reply arrives as event 380 and is
	 * written into search_error_text.
	 */
	private Button search_error_btn;// 查询故障
	private TextView works_cmx_title_text1;
	private TextView works_cmx_contens_text1;
	private TextView works_cmx_contens_text2;
	private TextView search_error_text;

	/**
	 * Tapping it makes onClick send reqCleanDriveFaults(-1); the reply arrives as event 388 and is
	 * written into clear_error_text.
	 */
	private Button clear_error_btn;// 复位故障
	private TextView works_cmx_title_text2;
	private TextView works_cmx_contens_text3;
	private TextView works_cmx_contens_text4;
	private TextView works_cmx_contens_text5;
	private TextView clear_error_text;

	/**
	 * Emptied before every status query and then filled from m_lParam4 of event 1372.
	 */
	private TextView serach_status_back_info;// 查询状态结果

	/**
	 * In multi-group mode the first edit holds the cabinet chosen with mode 3 and the second holds
	 * the status item chosen with mode 4; single-group mode reads only the second edit.
	 */
	private ButtonEditNewSelectD menu_ys_query_drive_slot_info;// 查询状态

	/**
	 * Mode 0 sends reqQueryMachineInfo; the reply is event 1370, and its text lands in
	 * menu_ys_query_drive_back_info.
	 */
	private ButtonEditNewSelectD menu_ys_query_drive_info;// 查询驱动信息
	private TextView menu_ys_query_drive_back_info;

	/**
	 * The second edit holds a command entry of the form command~{param1,param2}, and a parameter
	 * written as '#' is replaced by the widget's input field before the request goes out.
	 */
	private ButtonEditNewSelectD menu_ys_action;// 按指令值运行
	private TextView menu_ys_action_info;

	/**
	 * Query and set share the parameter list, and showSelectDialog copies a choice made in either
	 * widget's second edit into the other one.
	 */
	private ButtonEditNewSelectD menu_ys_query_param;// 查询参数
	private TextView menu_ys_query_back_info;

	/**
	 * Mode 0 here does not send directly; it goes through the showSetConfirm dialog first. The
	 * result comes back as event 394.
	 */
	private ButtonEditNewSelectD menu_ys_set_param_select;// 设置参数
	private TextView menu_ys_set_param_info;

	/**
	 * Applied by init only when the default locale's language is not "zh"; the two title views get
	 * 30 instead.
	 */
	private int textSize = 20;

	private static final String TAG = "WorksFragment";

	/**
	 * Every use is null-checked. setDialogShow shows it for 3, showSetConfirm shows it for 5 after
	 * a confirmed set, and events 382, 380 and 394 dismiss it.
	 */
	private OutDialog m_OutDialog = null;
	/**
	 * Index of the item last tapped in the open showSelectDialog list. It is reset to 0 each time
	 * a list opens and read by that dialog's confirm button, so one field serves every picker
	 * because only one list is open at a time.
	 */
	private int singleitem = 0;

	/**
	 * These three arrays are filled from string resources in onCreateView. Whenever one is null or
	 * empty, the click handler falls back to the same-named array in TcnConstantLift.
	 */
	private String[] LIFT_QUERY_PARAM_STAND = null;
	private String[] LIFT_FLOOR_DATA_STAND = null;
	private String[] LIFT_QUERY_WORK_STATUS_STAND = null;

	/**
	 * One instance serves all five ButtonEditNewSelectD widgets; it tells them apart by view id
	 * and by the mode value each callback passes.
	 */
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	/**
	 * Registered with TcnBoardIF in onResume, unregistered in onPause, and dropped in onDestroy.
	 */
	private VendListener m_vendListener = new VendListener();
	/**
	 * Passed as cmdType to showSetConfirm. Only this value makes the confirm button send
	 * reqSetParameters; any other cmdType would just show m_OutDialog.
	 */
	private final static int CMD_SET_PARAMETERS = 0x05;// 设置参数命令

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// init runs before the three picker arrays below are filled. That order does no harm,
		// because the arrays are read only later, when a picker is opened from the click handler.
		// The handler cuts each chosen entry at '~' and uses the text before it as the numeric
		// argument.
		View view = inflater.inflate(R.layout.fragment_workscmx, container, false);
		init(view);

		// 参数列表
		LIFT_QUERY_PARAM_STAND = new String[]{
				getContext().getResources().getString(R.string.background_luship_cx_param_1),
				getContext().getResources().getString(R.string.background_luship_cx_param_2),
				getContext().getResources().getString(R.string.background_luship_cx_param_3),
				getContext().getResources().getString(R.string.background_luship_cx_param_4),
				getContext().getResources().getString(R.string.background_luship_cx_param_5),
				getContext().getResources().getString(R.string.background_luship_cx_param_6),
				getContext().getResources().getString(R.string.background_luship_cx_param_7),
				getContext().getResources().getString(R.string.background_luship_cx_param_8),
				getContext().getResources().getString(R.string.background_luship_cx_param_9),
				getContext().getResources().getString(R.string.background_luship_cx_param_10),

				getContext().getResources().getString(R.string.background_luship_cx_param_11),
				getContext().getResources().getString(R.string.background_luship_cx_param_12),
				getContext().getResources().getString(R.string.background_luship_cx_param_13),
				getContext().getResources().getString(R.string.background_luship_cx_param_14),
				getContext().getResources().getString(R.string.background_luship_cx_param_15),
				getContext().getResources().getString(R.string.background_luship_cx_param_16),
				getContext().getResources().getString(R.string.background_luship_cx_param_17),
				getContext().getResources().getString(R.string.background_luship_cx_param_18),
				getContext().getResources().getString(R.string.background_luship_cx_param_19),
				getContext().getResources().getString(R.string.background_luship_cx_param_20),

				getContext().getResources().getString(R.string.background_luship_cx_param_21),
				getContext().getResources().getString(R.string.background_luship_cx_param_22),
				getContext().getResources().getString(R.string.background_luship_cx_param_23),
				getContext().getResources().getString(R.string.background_luship_cx_param_24),
				getContext().getResources().getString(R.string.background_luship_cx_param_25),
				getContext().getResources().getString(R.string.background_luship_cx_param_26),
				getContext().getResources().getString(R.string.background_luship_cx_param_27),
				getContext().getResources().getString(R.string.background_luship_cx_param_28),
				getContext().getResources().getString(R.string.background_luship_cx_param_29),
				getContext().getResources().getString(R.string.background_luship_cx_param_30),

				getContext().getResources().getString(R.string.background_luship_cx_param_31),
				getContext().getResources().getString(R.string.background_luship_cx_param_32),
				getContext().getResources().getString(R.string.background_luship_cx_param_33),
				getContext().getResources().getString(R.string.background_luship_cx_param_34),
				getContext().getResources().getString(R.string.background_luship_cx_param_35),
				getContext().getResources().getString(R.string.background_luship_cx_param_36),
				getContext().getResources().getString(R.string.background_luship_cx_param_37),
				getContext().getResources().getString(R.string.background_luship_cx_param_38),
				getContext().getResources().getString(R.string.background_luship_cx_param_39),
				getContext().getResources().getString(R.string.background_luship_cx_param_40),

				getContext().getResources().getString(R.string.background_luship_cx_param_41),
				getContext().getResources().getString(R.string.background_luship_cx_param_42),
				getContext().getResources().getString(R.string.background_luship_cx_param_43),
				getContext().getResources().getString(R.string.background_luship_cx_param_44),
				getContext().getResources().getString(R.string.background_luship_cx_param_45),
				getContext().getResources().getString(R.string.background_luship_cx_param_46),
				getContext().getResources().getString(R.string.background_luship_cx_param_47),
				getContext().getResources().getString(R.string.background_luship_cx_param_48),
				getContext().getResources().getString(R.string.background_luship_cx_param_49),
				getContext().getResources().getString(R.string.background_luship_cx_param_50),

				getContext().getResources().getString(R.string.background_luship_cx_param_51),
				getContext().getResources().getString(R.string.background_luship_cx_param_52),
				getContext().getResources().getString(R.string.background_luship_cx_param_53),
				getContext().getResources().getString(R.string.background_luship_cx_param_54),
				getContext().getResources().getString(R.string.background_luship_cx_param_55),
				getContext().getResources().getString(R.string.background_luship_cx_param_56),
				getContext().getResources().getString(R.string.background_luship_cx_param_57),
				getContext().getResources().getString(R.string.background_luship_cx_param_58),
				getContext().getResources().getString(R.string.background_luship_cx_param_59),
				getContext().getResources().getString(R.string.background_luship_cx_param_60),

				getContext().getResources().getString(R.string.background_luship_cx_param_61),
				getContext().getResources().getString(R.string.background_luship_cx_param_62),
				getContext().getResources().getString(R.string.background_luship_cx_param_63),
				getContext().getResources().getString(R.string.background_luship_cx_param_64),
				getContext().getResources().getString(R.string.background_luship_cx_param_65),
				getContext().getResources().getString(R.string.background_luship_cx_param_66),
				getContext().getResources().getString(R.string.background_luship_cx_param_67),
				getContext().getResources().getString(R.string.background_luship_cx_param_68),
				getContext().getResources().getString(R.string.background_luship_cx_param_69),
				getContext().getResources().getString(R.string.background_luship_cx_param_70),

				getContext().getResources().getString(R.string.background_luship_cx_param_71),
				getContext().getResources().getString(R.string.background_luship_cx_param_72),
				getContext().getResources().getString(R.string.background_luship_cx_param_73),
				getContext().getResources().getString(R.string.background_luship_cx_param_74),
				getContext().getResources().getString(R.string.background_luship_cx_param_75),
				getContext().getResources().getString(R.string.background_luship_cx_param_76),
				getContext().getResources().getString(R.string.background_luship_cx_param_77),
				getContext().getResources().getString(R.string.background_luship_cx_param_78),
				getContext().getResources().getString(R.string.background_luship_cx_param_79),
				getContext().getResources().getString(R.string.background_luship_cx_param_81),

				getContext().getResources().getString(R.string.background_luship_cx_param_82),
				getContext().getResources().getString(R.string.background_luship_cx_param_83),
				getContext().getResources().getString(R.string.background_luship_cx_param_84),
				getContext().getResources().getString(R.string.background_luship_cx_param_85),
				getContext().getResources().getString(R.string.background_luship_cx_param_86),
				getContext().getResources().getString(R.string.background_luship_cx_param_87),
				getContext().getResources().getString(R.string.background_luship_cx_param_88),
				getContext().getResources().getString(R.string.background_luship_cx_param_89),
				getContext().getResources().getString(R.string.background_luship_cx_param_90),
				getContext().getResources().getString(R.string.background_luship_cx_param_91),

				getContext().getResources().getString(R.string.background_luship_cx_param_92),
				getContext().getResources().getString(R.string.background_luship_cx_param_93),
				getContext().getResources().getString(R.string.background_luship_cx_param_94),
				getContext().getResources().getString(R.string.background_luship_cx_param_95),
				getContext().getResources().getString(R.string.background_luship_cx_param_96),
				getContext().getResources().getString(R.string.background_luship_cx_param_97),
				getContext().getResources().getString(R.string.background_luship_cx_param_98),
				getContext().getResources().getString(R.string.background_luship_cx_param_128),
				getContext().getResources().getString(R.string.background_luship_cx_param_129),
				getContext().getResources().getString(R.string.background_luship_cx_param_130),

				getContext().getResources().getString(R.string.background_luship_cx_param_131),
				getContext().getResources().getString(R.string.background_luship_cx_param_132),
				getContext().getResources().getString(R.string.background_luship_cx_param_133),
				getContext().getResources().getString(R.string.background_luship_cx_param_134),
				getContext().getResources().getString(R.string.background_luship_cx_param_135),
		};

		// 楼层数据
		LIFT_FLOOR_DATA_STAND = new String[]{
				getContext().getResources().getString(R.string.background_luship_zx_param_1),
				getContext().getResources().getString(R.string.background_luship_zx_param_2),
				getContext().getResources().getString(R.string.background_luship_zx_param_3),
				getContext().getResources().getString(R.string.background_luship_zx_param_4),
				getContext().getResources().getString(R.string.background_luship_zx_param_5),
				getContext().getResources().getString(R.string.background_luship_zx_param_6),
				getContext().getResources().getString(R.string.background_luship_zx_param_7),
				getContext().getResources().getString(R.string.background_luship_zx_param_8),
				getContext().getResources().getString(R.string.background_luship_zx_param_9),
				getContext().getResources().getString(R.string.background_luship_zx_param_10),

				getContext().getResources().getString(R.string.background_luship_zx_param_11),
				getContext().getResources().getString(R.string.background_luship_zx_param_12),
				getContext().getResources().getString(R.string.background_luship_zx_param_13),
				getContext().getResources().getString(R.string.background_luship_zx_param_14),
				getContext().getResources().getString(R.string.background_luship_zx_param_15),
				getContext().getResources().getString(R.string.background_luship_zx_param_16),
				getContext().getResources().getString(R.string.background_luship_zx_param_17),
				getContext().getResources().getString(R.string.background_luship_zx_param_18),

				getContext().getResources().getString(R.string.background_luship_zx_param_25),
				getContext().getResources().getString(R.string.background_luship_zx_param_26),
				getContext().getResources().getString(R.string.background_luship_zx_param_27),
				getContext().getResources().getString(R.string.background_luship_zx_param_28),
				getContext().getResources().getString(R.string.background_luship_zx_param_29),
				getContext().getResources().getString(R.string.background_luship_zx_param_30),
				getContext().getResources().getString(R.string.background_luship_zx_param_31),
				getContext().getResources().getString(R.string.background_luship_zx_param_32),
				getContext().getResources().getString(R.string.background_luship_zx_param_33),
				getContext().getResources().getString(R.string.background_luship_zx_param_34),

				getContext().getResources().getString(R.string.background_luship_zx_param_35),
				getContext().getResources().getString(R.string.background_luship_zx_param_36),
				getContext().getResources().getString(R.string.background_luship_zx_param_37),
				getContext().getResources().getString(R.string.background_luship_zx_param_38),
				getContext().getResources().getString(R.string.background_luship_zx_param_39),
				getContext().getResources().getString(R.string.background_luship_zx_param_40),
				getContext().getResources().getString(R.string.background_luship_zx_param_41),
				getContext().getResources().getString(R.string.background_luship_zx_param_42),
				getContext().getResources().getString(R.string.background_luship_zx_param_43),
				getContext().getResources().getString(R.string.background_luship_zx_param_44),

				getContext().getResources().getString(R.string.background_luship_zx_param_45),
				getContext().getResources().getString(R.string.background_luship_zx_param_46),
				getContext().getResources().getString(R.string.background_luship_zx_param_47),
				getContext().getResources().getString(R.string.background_luship_zx_param_48),
				getContext().getResources().getString(R.string.background_luship_zx_param_49),
				getContext().getResources().getString(R.string.background_luship_zx_param_50),
				getContext().getResources().getString(R.string.background_luship_zx_param_51),
				getContext().getResources().getString(R.string.background_luship_zx_param_52),
		};

		// 系统状态
		LIFT_QUERY_WORK_STATUS_STAND = new String[]{

				getContext().getResources().getString(R.string.background_luship_xtcx_param_2),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_4),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_5),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_6),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_7),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_8),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_20),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_21),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_22),

				getContext().getResources().getString(R.string.background_luship_xtcx_param_30),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_31),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_32),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_33),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_34),
				getContext().getResources().getString(R.string.background_luship_xtcx_param_35),
		};


		// The returned view owns every widget that init cached in fields, so those fields are
		// valid only while this view exists.
		return view;
	}

	@Override
	public void onResume() {
		// Debug log only; the registration on the next step is what makes board replies reach this
		// screen.
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG,
				"进入GoodsAisleManageActivity onResume");

		// Paired with the unregister in onPause, so events that arrive while the fragment is
		// paused are not shown, and a later resume does not add the listener twice.
		TcnBoardIF.getInstance().registerListener(m_vendListener);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Must stay symmetric with onResume; otherwise a paused fragment would keep writing into
		// its views.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	public void onDestroy() {
		// Each widget's button listener is removed and its field nulled. The null checks cover
		// both a widget absent from the layout and a repeated call.
		super.onDestroy();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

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
		// deInit is called on the dialog before its reference is dropped, so the dialog can
		// release whatever it holds.
		if (null != m_OutDialog) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		// Set to null only after onPause has unregistered it, so TcnBoardIF no longer holds this
		// instance when the field is cleared.
		m_vendListener = null;
	}

	/**
	 * 功能: 初始化控件
	 *
	 * @param view
	 */
	private void init(View view) {

		// Views are looked up from the inflated layout, and a missing id yields null; the later
		// setOnClickListener and widget setup guard against that.
		search_error_btn = (Button) view.findViewById(R.id.search_error_btn);// 查询故障
		clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);// 复位故障

		// The title and note views here are only resized by the locale branch at the end of init;
		// no other code in this class changes their text.
		works_cmx_title_text1 = (TextView) view
				.findViewById(R.id.works_cmx_title_text1);// 查询故障提示信息
		works_cmx_title_text2 = (TextView) view
				.findViewById(R.id.works_cmx_title_text2);// 清除故障提示信息
		works_cmx_contens_text1 = (TextView) view
				.findViewById(R.id.works_cmx_contens_text1);// 查询故障提示信息备注
		works_cmx_contens_text2 = (TextView) view
				.findViewById(R.id.works_cmx_contens_text2);

		works_cmx_contens_text3 = (TextView) view
				.findViewById(R.id.works_cmx_contens_text3);// 清除故障提示信息备注
		works_cmx_contens_text4 = (TextView) view
				.findViewById(R.id.works_cmx_contens_text4);// 清除故障提示信息备注
		works_cmx_contens_text5 = (TextView) view
				.findViewById(R.id.works_cmx_contens_text5);// 清除故障提示信息备注

		// search_error_text and clear_error_text hold the results of events 380 and 388.
		search_error_text = (TextView) view
				.findViewById(R.id.search_error_text);// 查询故障信息返回
		clear_error_text = (TextView) view
				.findViewById(R.id.clear_error_text);// 清除故障信息返回

		serach_status_back_info = (TextView) view
				.findViewById(R.id.serach_status_back_info);// 查询状态结果

		// These four result views are emptied at the start of each matching mode-0 request and
		// refilled by VendListener.
		menu_ys_query_drive_back_info = (TextView) view
				.findViewById(R.id.menu_ys_query_drive_back_info);
		menu_ys_action_info = (TextView) view
				.findViewById(R.id.menu_ys_action_info);
		menu_ys_query_back_info = (TextView) view
				.findViewById(R.id.menu_ys_query_back_info);
		menu_ys_set_param_info = (TextView) view
				.findViewById(R.id.menu_ys_set_param_info);

		// Both plain buttons route to this fragment's onClick, which tells them apart by view id.
		if (search_error_btn != null) {
			search_error_btn.setOnClickListener(this);
		}

		if (clear_error_btn != null) {
			clear_error_btn.setOnClickListener(this);
		}
		
		// 查询状态
		menu_ys_query_drive_slot_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_slot_info);
		if (menu_ys_query_drive_slot_info != null) {
			// The multi-group branch picks a button type whose first edit the handler reads as a
			// cabinet name; the other branch is read only through the second edit. The same
			// pattern repeats for each widget below.
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_query_drive_slot_info.setButtonType(6);
			} else {
				menu_ys_query_drive_slot_info.setButtonType(5);
			}
			// Sets the label on the widget's own action button, and mode 0 in the listener is
			// taken as a tap on it.
			menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
		}
	
		// 查询驱动信息
		menu_ys_query_drive_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_info);
		// Drive info has no second picker: mode 0 sends the request and mode 3 picks the cabinet.
		if (menu_ys_query_drive_info != null) {
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_query_drive_info.setButtonType(4);
			} else {
				menu_ys_query_drive_info.setButtonType(2);
			}
			menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
		}
		
		// 按指令值运行
		menu_ys_action = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_action);
		if (menu_ys_action != null) {
			
			// The command, query and set widgets share one pair of button types, so all three
			// offer a cabinet edit, a list edit and a free input field.
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_action.setButtonType(9);
			} else {
				menu_ys_action.setButtonType(8);
			}
			
			menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
			menu_ys_action.setButtonQueryTextColor("#ffffff");
			// For board type 2564 the input keeps its default type. On that board the action path
			// can pass the input text through as an 8-character string, while every other board
			// gets a numeric-only keypad.
			if (TcnShareUseData.getInstance().getYsBoardType() != 2564) {
				menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			}
			menu_ys_action.setButtonListener(m_ButtonEditClickListener);
		}
		
		// 查询参数
		menu_ys_query_param = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_param);
		if (menu_ys_query_param != null) {
			
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_query_param.setButtonType(9);
			} else {
				menu_ys_query_param.setButtonType(8);
			}
			
			menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));// 查询参数
			menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_ys_query_param.setButtonQueryTextColor("#ffffff");
			// Numeric only; the typed value becomes an optional third argument to
			// reqQueryParameters.
			menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
		}
		
		// 设置参数
		menu_ys_set_param_select = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_set_param_select);
		if (menu_ys_set_param_select != null) {
			
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_set_param_select.setButtonType(9);
			} else {
				menu_ys_set_param_select.setButtonType(8);
			}
			
			menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));// 设置参数
			menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
			menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
			// The signed flag lets the value to be written be negative, and it then reaches
			// showSetConfirm as text.
			menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
			menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}
		
		// 多语言界面调整
		String language = Locale.getDefault().getLanguage();
		// Any language other than Chinese shrinks the texts to textSize, titles to 30, and also
		// sets every text size inside the command, query and set widgets.
		if (!language.equals("zh")) {
			search_error_btn.setTextSize(textSize);
			clear_error_btn.setTextSize(textSize);
			works_cmx_title_text1.setTextSize(30);
			works_cmx_title_text2.setTextSize(30);
			works_cmx_contens_text1.setTextSize(textSize);
			works_cmx_contens_text2.setTextSize(textSize);
			works_cmx_contens_text3.setTextSize(textSize);
			works_cmx_contens_text4.setTextSize(textSize);
			works_cmx_contens_text5.setTextSize(textSize);
			search_error_text.setTextSize(textSize);
			clear_error_text.setTextSize(textSize);
			serach_status_back_info.setTextSize(textSize);
			menu_ys_query_drive_back_info.setTextSize(textSize);
			menu_ys_action_info.setTextSize(textSize);
			menu_ys_query_back_info.setTextSize(textSize);
			menu_ys_set_param_info.setTextSize(textSize);
			
			menu_ys_action.setButtonEditTextSize(textSize);
			menu_ys_action.setButtonEditTextSizeSecond(textSize);
			menu_ys_action.setButtonInputTextSize(textSize);
			menu_ys_action.setButtonNameTextSize(textSize);

			menu_ys_query_param.setButtonEditTextSize(textSize);
			menu_ys_query_param.setButtonEditTextSizeSecond(textSize);
			menu_ys_query_param.setButtonInputTextSize(textSize);
			menu_ys_query_param.setButtonNameTextSize(textSize);

			menu_ys_set_param_select.setButtonEditTextSize(textSize);
			menu_ys_set_param_select.setButtonEditTextSizeSecond(textSize);
			menu_ys_set_param_select.setButtonInputTextSize(textSize);
			menu_ys_set_param_select.setButtonNameTextSize(textSize);
		}
	}

	@Override
	public void onClick(View v) {
		// Both requests pass -1 as the group argument, so neither plain button asks for a cabinet.
		if (v.getId() == R.id.search_error_btn) {
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.clear_error_btn) {
			TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
		}
	}


	/**
	 * 功能: 设置弹出框
	 * 
	 */
	private void setDialogShow() 
	{
		// With no dialog assigned this does nothing. Otherwise it shows a wait notice for 3; event
		// 382 with m_lParam1 0 calls it.
		if(null == m_OutDialog)
		{
			return;
		}
		m_OutDialog.setShowTime(3);
		m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
		m_OutDialog.show();
	}
	
	/**
	 * 功能: 弹出选择框
	 * 
	 * @param iType
	 * @param strTitle
	 * @param desText
	 * @param setText
	 * @param ResourceList
	 */
	private void showSelectDialog(int iType, String strTitle,
			final TextView desText, String setText,
			final String[] ResourceList) {
		// A null list opens no dialog; an empty list would still open one with nothing to choose.
		if (ResourceList == null) {
			return;
		}
		// dql is the preselected row, and -1 means none. Every caller here passes "" as setText,
		// so the search is skipped and the list opens with nothing checked.
		int dql = -1;
		if (setText != null && setText.length() > 0) {
			int i = 0;
			while (i < ResourceList.length) {
				if (ResourceList[i].equals(setText)) {
					dql = i;
					break;
				}

				i++;
			}
		}

		// Reset so this dialog's confirm button never sees an index left over from an earlier
		// picker; confirming without tapping writes item 0.
		singleitem = 0;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
		builder.setTitle(strTitle);

		// Each tap only records the index. Nothing is written until the positive button, so Cancel
		// leaves the field unchanged.
		builder.setSingleChoiceItems(ResourceList, dql, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				singleitem = which;
			}
		});
		
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				// The confirm button writes the chosen text into the target edit field passed in
				// by the caller.
				desText.setText(ResourceList[singleitem]);
				
				// 查询参数与设置参数的选择保持一致
				if (desText == menu_ys_query_param.getButtonEditSecond()) 
				{
					menu_ys_set_param_select.getButtonEditSecond().setText(ResourceList[singleitem]);
				}
				else if (desText == menu_ys_set_param_select.getButtonEditSecond()) 
				{
					menu_ys_query_param.getButtonEditSecond().setText(
							ResourceList[singleitem]);
				}
			}
		});
		
		// Cancel only closes the dialog; singleitem keeps the tapped index but is reset on the
		// next open.
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.show();
	}

	/**
	 * 功能: 弹出确认框
	 * 
	 * @param cmdType
	 * @param grp
	 * @param data1
	 * @param data2
	 */
	private void showSetConfirm(final int cmdType, final String grp,
			final String data1, final String data2) {
		// Requests are sent only from the positive button, so a set command needs two taps: the
		// widget's action button, then this confirmation.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
		builder.setTitle(getString(R.string.background_drive_modify_ask));

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// data1 is the parameter number taken from before '~', and data2 is the typed
				// value, which is passed on as text.
				if (CMD_SET_PARAMETERS == cmdType)// 设置参数
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG,
							"CMD_SET_PARAMETERS data1: " + data1 + " data2: "
									+ data2);
					// A grp that passes isDigital, which is what multi-group mode produces from
					// getGroupListStand, is sent as that group. Otherwise the request goes with
					// group -1, as long as data2 passes isNumeric.
					if (TcnBoardIF.getInstance().isDigital(grp)
							&& TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,
								"CMD_SET_PARAMETERS 1 data2: " + data2);
						// data1 must be integer text for Integer.parseInt; the pickers supply it
						// as the text before '~'.
						TcnBoardIF.getInstance().reqSetParameters(
								Integer.valueOf(grp), Integer.parseInt(data1),
								data2);

					} else {
						// When data2 fails isNumeric in either branch, nothing is sent, but
						// m_OutDialog is still shown below.
						if (TcnBoardIF.getInstance().isNumeric(data2)) {
							TcnBoardIF.getInstance().LoggerDebug(TAG,
									"CMD_SET_PARAMETERS 2 data2: " + data2);
							TcnBoardIF.getInstance().reqSetParameters(-1,
									Integer.parseInt(data1), data2);
						}
					}
				}
				
				// Shown for 5 after a confirmed set; event 394 dismisses it early when the port
				// reports -10.
				if (null != m_OutDialog) 
				{
					m_OutDialog.setShowTime(5);
					m_OutDialog.show();
				}
			}
		});

		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});

		builder.show();
	}
	
	/**
	 * 功能: 电梯指令按钮监听回调
	 */
	private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {

		@Override
		public void onClick(View v, int mode) 
		{
			// A null view cannot be dispatched by id, so the callback is ignored.
			if (v == null) 
			{
				return;
			}
			// Taps that come too quickly after the previous one are dropped, so a double tap
			// cannot send a board command twice.
			if( TcnUtilityUI.isFastClick() )
			{
				return;						
			}
			int id_ = v.getId();
			// Dispatch is on widget id and then mode. Mode 0 sends the request, mode 3 fills the
			// first edit with a cabinet and mode 4 fills the second edit from a list.
			if (R.id.menu_ys_query_drive_slot_info == id_) 
			{
				// 查询工作状态
				if (mode == 0) 
				{
					// The old result is cleared before validation, so an aborted request also
					// leaves the view empty until event 1372 arrives.
					serach_status_back_info.setText("");

					if(UIComBack.getInstance().isMutiGrpStand())
					{
						String data1 = menu_ys_query_drive_slot_info.getButtonEditText();
						
						if (data1 == null || data1.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						String data2 = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
						
						if (data2 == null || data2.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						
						// Only the text before '~' is used. Example: an entry "7 ~ something"
						// becomes "7" after trim, and isDigital then decides whether
						// reqQueryWorkStatus is called.
						if (data2.contains("~")) 
						{
							data2 = data2.substring(0, data2.indexOf("~")).trim();
						}
						
						TcnBoardIF.getInstance().LoggerDebug(TAG,"1 menu_ys_query_drive_slot_info strParamSecond: " + data2);
						
						if (TcnUtility.isDigital(data2)) 
						{
							// In multi-group mode the cabinet name is mapped with getGroupStandId,
							// while the other widgets map theirs with getGroupListStand.
							TcnBoardIF.getInstance().reqQueryWorkStatus(UIComBack.getInstance().getGroupStandId(data1),
									Integer.parseInt(data2));
						}
					}
					else
					{
						String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
						if (strParamSecond == null || strParamSecond.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						if(strParamSecond.contains("~"))
						{
							strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
						}
						TcnBoardIF.getInstance().LoggerDebug(TAG,"2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
						if (TcnUtility.isDigital(strParamSecond))
						{
							// Single-group mode sends group 0 here, while the other single-group
							// requests in this class send -1.
							TcnBoardIF.getInstance().reqQueryWorkStatus(0,Integer.parseInt(strParamSecond));
						}
					}
				} 
				else if (3 == mode) 
				{
					// All cabinet pickers use UIComBack's display list and write into the widget's
					// first edit, which is the text the mode-0 branch reads back.
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
							menu_ys_query_drive_slot_info.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListStandShow());
				} 
				else if (4 == mode) 
				{
					// The resource-built array is preferred, and the TcnConstantLift array is used
					// only when it is null or empty.
					if (LIFT_QUERY_WORK_STATUS_STAND != null && LIFT_QUERY_WORK_STATUS_STAND.length > 0) 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
										menu_ys_query_drive_slot_info.getButtonEditSecond(), "",LIFT_QUERY_WORK_STATUS_STAND);
					}
					else 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
										menu_ys_query_drive_slot_info.getButtonEditSecond(), "",TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
					}
				}
			}
			else if (R.id.menu_ys_query_drive_info == id_) 
			{
				// 查询驱动信息
				if (mode == 0) 
				{
					// Cleared before sending; event 1370 later fills it with the machine type and
					// the driver version.
					menu_ys_query_drive_back_info.setText("");

					if(UIComBack.getInstance().isMutiGrpStand())
					{
						String strParamMachine = menu_ys_query_drive_info.getButtonEditText();
						if (strParamMachine == null || strParamMachine.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}	
						// The chosen cabinet name becomes a group number through
						// getGroupListStand; single-group mode asks with -1.
						TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListStand(strParamMachine));
					}
					else
					{
						TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
					}
				} 
				else if (3 == mode)
				{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
						menu_ys_query_drive_info.getButtonEdit(), "",
						UIComBack.getInstance().getGroupListStandShow());

				}
			}
			else if (R.id.menu_ys_action == id_) 
			{
				// 按指令值运行
				if (mode == 0) 
				{
					menu_ys_action_info.setText("");

					// GroupId stays -1 unless multi-group mode maps a cabinet name. Board types
					// 2564 and 2573 ignore it in the else branch further down and always send -1.
					int GroupId = -1;

					if(UIComBack.getInstance().isMutiGrpStand())
					{
						String strParamMachine = menu_ys_action.getButtonEditText();
						if (strParamMachine == null || strParamMachine.length() < 1) {
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}	

						GroupId = UIComBack.getInstance().getGroupListStand(strParamMachine);
					}
					
					String strParamSecond = menu_ys_action.getButtonEditTextSecond();

					// The command entry is required. Without '~' the parsing below is skipped,
					// data1 to data3 stay null, and no request is sent.
					if (strParamSecond == null || strParamSecond.length() < 1) {
						TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
						return;
					}

					String data1 = null;
					String data2 = null;
					String data3 = null;
					// 格式: 命令~{参数1,参数2}
					if (strParamSecond.contains("~")) {
						// Example: "48~{#,12}" gives data1 "48" and keeps "{#,12}" for the brace
						// parsing.
						int index = strParamSecond.indexOf("~");
						data1 = strParamSecond.substring(0, index).trim();
						strParamSecond = strParamSecond.substring(index + 1);

						// Only the first '{' and the first '}' after it are used. If there is no
						// brace pair, data2 and data3 stay null.
						int left = strParamSecond.indexOf("{");
						if (left >= 0) 
						{
							int right = strParamSecond.indexOf("}");

							if (right > left) 
							{
								String content = strParamSecond.substring(left + 1, right);

								if (!content.contains(",")) 
								{
									data2 = content.trim();
								} 
								else 
								{
									// Only the first two comma-separated items are kept, as data2
									// and data3, and later items are ignored. Example: "#,12"
									// gives data2 "#" and data3 "12".
									String[] allRes = content.split(",");
									
									if (allRes != null && allRes.length > 0) 
									{
										for (int i = 0; i < allRes.length; i++) 
										{
											if (i == 0) 
											{
												data2 = allRes[0].trim();
											} 
											else if (1 == i) 
											{
												data3 = allRes[1].trim();
											}
										}
									}
								}
							}
						}
						
						// "#" 表示取输入框的值
						if (data2 != null && data2.equals("#")) 
						{
							data2 = menu_ys_action.getButtonEditInputText();
						} 
						else if (data3 != null && data3.equals("#")) 
						{
							data3 = menu_ys_action.getButtonEditInputText();
						}
					} 

					TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + data1 + " data2: " + data2
									+ " data3: " + data3 + " strParamSecond: "+ strParamSecond+" grpId: "+GroupId);

					// Nothing is sent unless at least one of the three parts passes isDigital.
					if (TcnBoardIF.getInstance().isDigital(data1)
							|| TcnBoardIF.getInstance().isDigital(data2)
							|| TcnBoardIF.getInstance().isDigital(data3)) 
					{
						// A numeric command with a non-numeric first parameter takes this path.
						// Other boards get reqLifterUp with the command alone, while boards 2564
						// and 2573 send reqActionDo only when data2 is exactly 8 characters long.
						if (TcnBoardIF.getInstance().isDigital(data1)
								&& !TcnBoardIF.getInstance().isDigital(data2)) 
						{
							if(TcnShareUseData.getInstance().getYsBoardType() != 2564 &&
									TcnShareUseData.getInstance().getYsBoardType() != 2573)
							{
								TcnBoardIF.getInstance().reqLifterUp(GroupId,Integer.parseInt(data1));	
							}
							else
							{
								if (data2 != null) 
								{
									TcnBoardIF.getInstance().LoggerInfo(TAG,"menu_ys_action data2.length(): "+ data2.length());
									
									if (data2.length() == 8) 
									{
										TcnBoardIF.getInstance().reqActionDo(GroupId,Integer.parseInt(data1), data2);
									}
								}
							}
						} 
						else 
						{
							// An empty or missing second parameter defaults to "0", so the
							// two-parameter calls below always have three integers to parse.
							if (TextUtils.isEmpty(data3)) 
							{
								data3 = "0";
							}
							
							if(TcnShareUseData.getInstance().getYsBoardType() != 2564
									&& TcnShareUseData.getInstance().getYsBoardType() != 2573) 
							{
								// For boards 2304, 2306 and 2320 the two parameters go to
								// reqLifterUp in swapped order. Example: "5~{3,9}" is sent as 5,
								// 9, 3 instead of 5, 3, 9.
								if(TcnShareUseData.getInstance().getYsBoardType() == 2304 
										|| TcnShareUseData.getInstance().getYsBoardType() == 2306
										|| TcnShareUseData.getInstance().getYsBoardType() == 2320)
								{
									// 这几种板子参数2与参数3顺序互换
									TcnBoardIF.getInstance().reqLifterUp(GroupId,Integer.parseInt(data1),Integer.parseInt(data3),Integer.parseInt(data2));
									// A toast shows the three parsed values, so the operator can
									// check what was sent.
									TcnUtilityUI.getToast(getContext(),("data1="+data1+";data2="+data2+";data3="+data3));
								}
								else
								{
									
									TcnUtilityUI.getToast(getContext(),("data1="+data1+";data2="+data2+";data3="+data3));
									TcnBoardIF.getInstance().reqLifterUp(GroupId,Integer.parseInt(data1), Integer.parseInt(data2),
											Integer.parseInt(data3));
								}
								
								
							} 
							else 
							{
								// Boards 2564 and 2573 take this path, and it always sends group
								// -1.
								TcnBoardIF.getInstance().LoggerInfo(TAG,"menu_ys_action 1 data2.length(): "+ data2.length());
								
								// An 8-character data2 is passed through unchanged as the action
								// data.
								if (data2.length() == 8) 
								{
									TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1), data2);
								} 
								else 
								{
									// Otherwise a decimal below 256 is turned into hex by
									// deciToHexData and padded with zeros. Example: with command
									// "10" and a one-character hex result "A", the data becomes
									// "0A000000".
									if (TcnBoardIF.getInstance().isDigital(data2)
											&& Integer.parseInt(data2) < 256) 
									{
										// 转为十六进制后补足 8 位
										String hexData = TcnUtility.deciToHexData(Long.parseLong(data2));
										TcnBoardIF.getInstance().LoggerInfo(TAG,"menu_ys_action hexData: "+ hexData);
										
										if (hexData.length() == 1) 
										{
											// Command 48 puts data3 right after the hex byte and
											// then "0000". Example: a hex result "1F" with data3
											// "12" gives "1F120000".
											if (data1.equals("48")) 
											{
												hexData = "0" + hexData + data3 + "0000";
											} 
											else 
											{
												hexData = "0" + hexData + "000000";
											}
											
											TcnBoardIF.getInstance().LoggerInfo(TAG,"menu_ys_action hexData1111: "+ hexData);
											TcnBoardIF.getInstance().LoggerInfo(TAG,"menu_ys_action Data1111: " + data1);
											
											TcnBoardIF.getInstance().reqActionDo(-1,Integer.parseInt(data1), hexData);
										} 
										else if (hexData.length() == 2) 
										{
											if (data1.equals("48")) 
											{
												hexData = hexData + data3 + "0000";
											} 
											else 
											{
												hexData = hexData + "000000";
											}
											TcnBoardIF.getInstance().LoggerInfo(TAG,
													"menu_ys_action hexData22222: "
															+ hexData);
											TcnBoardIF.getInstance().LoggerInfo(
													TAG,
													"menu_ys_action Data1111: "
															+ data1);
											TcnBoardIF.getInstance().reqActionDo(-1,
													Integer.parseInt(data1),
													hexData);
										}
									}
								}
							}
						}
					}						
				}
				else if (3 == mode) 
				{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
						menu_ys_action.getButtonEdit(), "",UIComBack.getInstance().getGroupListStandShow());

				}
				else if (4 == mode) 
				{
					// The floor list comes from resources, with TcnConstantLift as fallback; the
					// text chosen here is what the mode-0 branch parses as the command entry.
					if (LIFT_FLOOR_DATA_STAND != null && LIFT_FLOOR_DATA_STAND.length > 0) 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
							menu_ys_action.getButtonEditSecond(), "",LIFT_FLOOR_DATA_STAND);
					}
					else
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
							menu_ys_action.getButtonEditSecond(), "",TcnConstantLift.LIFT_FLOOR_DATA_STAND);
					}
				}
			}
			else if (R.id.menu_ys_query_param == id_) 
			{
				// 查询参数
				if (mode == 0) 
				{
					// Emptied before sending; event 399 or 389 fills it later.
					menu_ys_query_back_info.setText("");

					if(UIComBack.getInstance().isMutiGrpStand())
					{
						String data1 = menu_ys_query_param.getButtonEditText();
						if (data1 == null || data1.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						String data2 = menu_ys_query_param.getButtonEditTextSecond();
					
						if (data2 == null || data2.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						
						// The input field is optional here. When it has text, it becomes a third
						// integer argument to reqQueryParameters, and when empty the two-argument
						// call is used.
						String data3 = menu_ys_query_param.getButtonEditInputText();
						if (data2.contains("~")) 
						{
							// The parameter number is the text before '~', and it must be integer
							// text for Integer.parseInt on the next call.
							data2 = data2.substring(0, data2.indexOf("~")).trim();
						}

						if (data3 != null && data3.length() >= 1) 
						{
							// 查询参数
							TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(data1),
									Integer.parseInt(data2),
									Integer.parseInt(data3));
						} 
						else 
						{
							// 查询参数
							TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(data1),
									Integer.parseInt(data2));
						}

					}
					else
					{
						String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
						if (strParamSecond == null || strParamSecond.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						
						String data3 = menu_ys_query_param.getButtonEditInputText();
						
						if (strParamSecond.contains("~")) 
						{
							strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
						}

						if (data3 != null && data3.length() >= 1) 
						{
							// 查询参数
							TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond),Integer.parseInt(data3));
						} 
						else 
						{
							// 查询参数
							TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
						}
					}
				} 
				else if (3 == mode) 
				{
					// Mode 3 fills the cabinet edit that the mode-0 branch reads back through
					// getGroupListStand.
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
						menu_ys_query_param.getButtonEdit(), "",UIComBack.getInstance().getGroupListStandShow());

				}
				else if (4 == mode) 
				{
					// The same resource array backs both the query and the set pickers, so their
					// second edits can mirror each other.
					if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
										menu_ys_query_param.getButtonEditSecond(), "",LIFT_QUERY_PARAM_STAND);
					} 
					else 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
										menu_ys_query_param.getButtonEditSecond(), "",TcnConstantLift.LIFT_QUERY_PARAM_STAND);
					}
				}
			} 
			else if (R.id.menu_ys_set_param_select == id_) 
			{
				// 设置参数
				if (mode == 0) 
				{
					// Cleared before the confirmation dialog opens. Event 394 writes the result,
					// or the result stays empty if the operator cancels.
					menu_ys_set_param_info.setText("");

					if(UIComBack.getInstance().isMutiGrpStand())
					{
						String data1 = menu_ys_set_param_select.getButtonEditText();
						
						if (data1 == null || data1.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						String data2 = menu_ys_set_param_select.getButtonEditTextSecond();
						
						if (data2 == null || data2.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
							return;
						}
						
						String data3 = menu_ys_set_param_select.getButtonEditInputText();
						
						// Unlike a query, a set needs a value, and empty input stops here with a
						// toast.
						if (data3 == null || data3.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						if (data2.contains("~")) 
						{
							data2 = data2.substring(0, data2.indexOf("~")).trim();
						}

						// The group number is converted to text so showSetConfirm can check it
						// with isDigital.
						showSetConfirm(CMD_SET_PARAMETERS,String.valueOf(UIComBack.getInstance().getGroupListStand(data1)), data2, data3);
					}
					else
					{
						// 设置参数
						String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
						
						if (strParamSecond == null || strParamSecond.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
							return;
						}
						
						String data3 = menu_ys_set_param_select.getButtonEditInputText();
						
						if (data3 == null || data3.length() < 1) 
						{
							TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						
						if (strParamSecond.contains("~")) 
						{
							strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
						}

						// An empty grp is passed here, and showSetConfirm then sends group -1 once
						// data2 passes isNumeric.
						showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond,data3);
					}
				} 
				else if (3 == mode) 
				{
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
							menu_ys_set_param_select.getButtonEdit(), "",UIComBack.getInstance().getGroupListStandShow());
				}
				else if (4 == mode) 
				{
					// 选择参数
					if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
										menu_ys_set_param_select.getButtonEditSecond(), "",LIFT_QUERY_PARAM_STAND);
					} 
					else 
					{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
										menu_ys_set_param_select.getButtonEditSecond(), "",TcnConstantLift.LIFT_QUERY_PARAM_STAND);						
					}
				}
			}
		}
	}

	/**
	 * 功能: 电梯监听返回信息
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and ignored.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG,
						"VendListener cEventInfo is null");
				return;
			}

			// Every event is logged at error level with its four parameters before it is
			// dispatched, even when no case below matches its id.
			TcnBoardIF.getInstance().LoggerError(
					TAG,
					"查询参数：  m_lParam1:  " + cEventInfo.m_lParam1
							+ "  m_lParam2:  " + cEventInfo.m_lParam2
							+ "   m_lParam3:  " + cEventInfo.m_lParam3
							+ "  m_lParam4:  " + cEventInfo.m_lParam4);

			// Each event id updates only its own result view; ids without a case are ignored.
			switch (cEventInfo.m_iEventID) {

			case 382:// 按指令运行返回信息
				// m_lParam1 0 shows the wait dialog with the text, 1 dismisses it and shows the
				// final text, and -10 dismisses it and shows the serial-port toast.
				if(cEventInfo.m_lParam1 ==0){
					setDialogShow();
					menu_ys_action_info.setText(cEventInfo.m_lParam4);
				} 
				else if (1 == cEventInfo.m_lParam1)
				{
					if(m_OutDialog != null){
						m_OutDialog.dismiss();
					}
					menu_ys_action_info.setText(cEventInfo.m_lParam4);
				}
				else if (-10 == cEventInfo.m_lParam1)
				{
					if(m_OutDialog != null){
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				
				break;
			case 1370:// 驱动信息
				// Builds the label from m_lParam1 and m_lParam4 with fixed Chinese captions, and
				// the captions stay Chinese in every locale.
				menu_ys_query_drive_back_info.setText("机器类型:"
						+ cEventInfo.m_lParam1 + " 驱动程序版本:"
						+ cEventInfo.m_lParam4);
				break;
			case 399:// 查询参数返回值
				if (menu_ys_query_back_info != null) {
					// Shows m_lParam2 unchanged; event 389 below shows the same field cut to 16
					// bits.
					menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
				}
				break;
			case 389:// 查询参数
				if (menu_ys_query_back_info != null) {
					// The cast needs m_lParam2 to be an Integer, and shortValue keeps the low 16
					// bits as a signed value. Example: 65535 is shown as -1, and 40000 as -25536.
					Integer data = (Integer) cEventInfo.m_lParam2;
					menu_ys_query_back_info.setText(String.valueOf(data.shortValue()));// 查询返回值
				}
				break;
			case 1372:// 查询工作状态
				// Replaces the text cleared when the status query was sent.
				serach_status_back_info.setText(cEventInfo.m_lParam4);
				break;
			case 388:// 清除故障信息
				// Result codes: 1 shows m_lParam4, 2 and 3 show fixed resource strings, and -10
				// gives the serial-port toast without changing the text.
				if(cEventInfo.m_lParam1 ==1){
					clear_error_text.setText(cEventInfo.m_lParam4);
				}else if(cEventInfo.m_lParam1 ==2){
					clear_error_text.setText(R.string.background_notify_sys_busy);
				}else if(cEventInfo.m_lParam1 ==3){
					clear_error_text.setText(R.string.background_notify_receive_goods);
				}else if (-10 == cEventInfo.m_lParam1) {
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				break;
			case 380:// 查询故障信息
				// Uses the same code scheme as event 388, but -10 also dismisses m_OutDialog
				// before the toast.
				if(cEventInfo.m_lParam1 ==1){
					search_error_text.setText(cEventInfo.m_lParam4);
				}else if(cEventInfo.m_lParam1 ==2){
					search_error_text.setText(R.string.background_notify_sys_busy);
				}else if(cEventInfo.m_lParam1 ==3){
					search_error_text.setText(R.string.background_notify_receive_goods);
				}else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				
				break;
			case 394:// 设置参数
				// -10 dismisses the dialog shown after confirmation and shows the serial-port
				// toast. Every other code writes m_lParam4 into the set result view.
				if(-10 == cEventInfo.m_lParam1)
				{
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
				}
				break;

			}
		}
	}

}
