/*
 * Builds an operator debugging screen that sends commands for one cabinet group to the board
 * interface TcnBoardIF and shows the board's replies. init finds the views, sets their visibility
 * for the board type and restores the switch states from StandTimerV2Control and KeyValueStorage.
 * onClick checks the operator's input and then sends the command in one of two ways: directly to
 * TcnBoardIF, or through showSetConfirm and setSlotType for slot-type changes. When
 * isMenuUseEventBus is true, several commands are instead posted as MessageFromUI on EventBus.
 * Replies come back as VendEventInfo and MessageFromDrive events on the main thread, but only
 * while the fragment is resumed. These replies update the result labels and close the shared
 * progress dialog m_OutDialog, with the counter mSetSlotTypeCount tracking batched slot-type
 * replies.
 */
package com.tallanor.background.standard.fragment.debugging.drinks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.dialog.OneClickRecoverySelectDialog;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One listener, this class, handles every button and clickable row, and onClick tells them apart
 * by view id. Because of that, a new button needs both a setOnClickListener call in init and a
 * branch in onClick.
 */
public class StandDebuggingFragments extends Fragment implements View.OnClickListener{

	/**
	 * Logged together with mGrounp appended, so the logs of two group screens can be told apart,
	 * for example StandDebuggingFragment2.
	 */
	private final String                                TAG                      = "StandDebuggingFragment";
	private Context                                     mContext;
	private OutDialog                                   m_OutDialog              = null;

	/**
	 * These flags live only inside this fragment. They choose the branch in showSetConfirm and the
	 * request in setSlotType, and the code never sends them to the board itself.
	 */
	private static final int                            CMD_SET_SPRING_SLT       = 32;
	private static final int                            CMD_SET_BELTS_SLT        = 33;
	private static final int                            CMD_SET_SPRING_ALL_SLT   = 34;
	private static final int                            CMD_SET_BELTS_ALL_SLT    = 35;
	private static final int                            CMD_SET_SINGLE_SLT       = 36;
	private static final int                            CMD_SET_DOUBLE_SLT       = 37;
	private static final int                            CMD_SET_SINGLE_ALL_SLT   = 38;
	private static final int                            CMD_SET_TEST_MODE        = 39;
	/**
	 * No click branch passes this flag. showSetConfirm still keeps a branch for it that sets the
	 * dialog timer to 1 and sends the number in data2 as an alarm parameter time.
	 */
	private static final int                            CMD_SET_PARAMETERS       = 53;

	private static final int CMD_TEMP_CONTROL_SELECT = 40;
	private Button search_error_btn,clear_error_btn,search_zijian_btn,solt_status_btn,set_stand_solt_btn,set_pidai_solt_btn,chai_fen_solt_btn,hebing_solt_btn,set_all_solt_stand_btn;
	private Button set_all_solt_pidai_btn,set_all_solt_dan_btn,set_all_solt_fuwei_btn,testmodel_duandian_btn,wd_model_btn,door_status_btn,dd_solt_btn,wait_sleep_solt_btn,recovery_btn;
	private TextView search_error_text,solt_status_jieguo_text,wd_model_board,door_status_board,slot_dd_status_board,wait_sleep_status_board;
	private EditText solt_status_edit,set_stand_solt_edit,set_stand_solt_edit_end,set_pidai_solt_edit,set_pidai_solt_edit_end,chai_fen_solt_edit,hebing_solt_edit,set_temp_edit,
			wd_timel_board,wd_time2_board;
	private Switch zhengji_diaohuo_switch,boli_jiare_switch,led_switch,fengming_btn;
	private LinearLayout wd_time_layout,wd_model_layout,door_status_layout,slot_dd_status_layout,wait_sleep_status_layout;

	private TextView stand_bchestnut_textview1,stand_bchestnut_textview2,stand_bchestnut_textview3,stand_bchestnut_textview4,stand_bchestnut_textview5,
	stand_bchestnut_textview6,stand_bchestnut_textview7,stand_bchestnut_textview8,stand_bchestnut_textview9,stand_bchestnut_textview10;
	private TextView stand_bchestnut_textview11,stand_bchestnut_textview12,stand_bchestnut_textview13,stand_bchestnut_textview14,stand_bchestnut_textview15;
	private TextView stand_bchestnut_textview16,stand_bchestnut_textview17,stand_bchestnut_textview18,stand_bchestnut_textview19,stand_bchestnut_textview20;
	private TextView stand_bchestnut_textview21,stand_bchestnut_textview22,stand_bchestnut_textview23,stand_bchestnut_textview24,stand_bchestnut_textview25;

	/**
	 * The cabinet group that every request is for. It also serves as the suffix of the
	 * KeyValueStorage keys and as the lookup key in the LED and glass-heat controls. -1 means the
	 * cabinet has a single group.
	 */
	private int                                         mGrounp   = -1;
	/**
	 * Holds 20 until initLanguage runs. It stays 24 after the Chinese branch has run, because that
	 * branch writes to the field.
	 */
	private int textSize=20;

	/**
	 * Keeps the LED on/off status for each group. init reads it once, and the LED switch writes it
	 * back on every toggle.
	 */
	private final StandTimerV2Control.LedStatusControl mLedStatusControl    = new StandTimerV2Control.LedStatusControl();
	/**
	 * Keeps the glass-heat status for each group. It is read in init and written back as a whole
	 * on every toggle of the heat switch.
	 */
	private final StandTimerV2Control.GlassHeatControl mGlassTemp            = new StandTimerV2Control.GlassHeatControl();

	/**
	 * Leaves mContext null and mGrounp at -1. Code paths that use mContext, such as
	 * showSetConfirm, OutDialog and the door dialog, rely on the two-argument constructor.
	 */
	public StandDebuggingFragments() {
	}

	//带参数的初始化
	public StandDebuggingFragments(Context context, int grounp) {
		// The context is stored here, not taken from getContext, so the dialogs and toasts that
		// use mContext also work before the fragment is attached.
		mContext = context;
		// 如果是单组柜则设为-1，柜号就是-1
		if (TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE") && TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE") && TcnShareUseData.getInstance().getBoardTypeFourth().equals("NONE")) {
			// The cabinet counts as single-group only when the second, third and fourth board
			// types are all the string NONE. In that case the group argument is ignored, so that
			// group -1 reaches the board and the storage keys.
			mGrounp = -1;
		} else {
			mGrounp = grounp;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Order matters here: init must assign every view field before initLanguage resizes them, or
	 * initLanguage would dereference null fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stand_debugging, container, false);
		init(view);
		initLanguage();
		return view;
	}

	/**
	 * Sets one text size on every label, button and input. The headers 1, 4 and 20 always get 30.
	 * Any other view gets 20 when the stored language is anything other than zh, and 24 when it is
	 * zh.
	 */
	private void initLanguage() {
		if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			stand_bchestnut_textview1.setTextSize(30);
			stand_bchestnut_textview2.setTextSize(textSize);
			stand_bchestnut_textview3.setTextSize(textSize);
			stand_bchestnut_textview4.setTextSize(30);
			stand_bchestnut_textview20.setTextSize(30);
			stand_bchestnut_textview5.setTextSize(textSize);
			stand_bchestnut_textview6.setTextSize(textSize);
			stand_bchestnut_textview7.setTextSize(textSize);
			stand_bchestnut_textview8.setTextSize(textSize);
			stand_bchestnut_textview9.setTextSize(textSize);
			stand_bchestnut_textview10.setTextSize(textSize);
			stand_bchestnut_textview11.setTextSize(textSize);
			stand_bchestnut_textview12.setTextSize(textSize);
			stand_bchestnut_textview13.setTextSize(textSize);
			stand_bchestnut_textview14.setTextSize(textSize);
			stand_bchestnut_textview15.setTextSize(textSize);
			stand_bchestnut_textview16.setTextSize(textSize);
			stand_bchestnut_textview17.setTextSize(textSize);
			stand_bchestnut_textview18.setTextSize(textSize);
			stand_bchestnut_textview19.setTextSize(textSize);
			stand_bchestnut_textview21.setTextSize(textSize);
			stand_bchestnut_textview22.setTextSize(textSize);
			stand_bchestnut_textview23.setTextSize(textSize);
			stand_bchestnut_textview24.setTextSize(textSize);
			stand_bchestnut_textview25.setTextSize(textSize);
			search_error_btn.setTextSize(textSize);
			clear_error_btn.setTextSize(textSize);
			search_zijian_btn.setTextSize(textSize);
			solt_status_btn.setTextSize(textSize);
			set_stand_solt_btn.setTextSize(textSize);
			set_pidai_solt_btn.setTextSize(textSize);
			chai_fen_solt_btn.setTextSize(textSize);
			hebing_solt_btn.setTextSize(textSize);
			set_all_solt_stand_btn.setTextSize(textSize);
			set_all_solt_pidai_btn.setTextSize(textSize);
			set_all_solt_dan_btn.setTextSize(textSize);
			set_all_solt_fuwei_btn.setTextSize(textSize);
			testmodel_duandian_btn.setTextSize(textSize);
			wd_model_btn.setTextSize(textSize);
			door_status_btn.setTextSize(textSize);
			dd_solt_btn.setTextSize(textSize);
			wait_sleep_solt_btn.setTextSize(textSize);
			recovery_btn.setTextSize(textSize);
			solt_status_edit.setTextSize(textSize);
			set_stand_solt_edit.setTextSize(textSize);
			set_stand_solt_edit_end.setTextSize(textSize);
			set_pidai_solt_edit.setTextSize(textSize);
			set_pidai_solt_edit_end.setTextSize(textSize);
			chai_fen_solt_edit.setTextSize(textSize);
			hebing_solt_edit.setTextSize(textSize);
			set_temp_edit.setTextSize(textSize);
			search_error_text.setTextSize(textSize);
			solt_status_jieguo_text.setTextSize(textSize);
			wd_model_board.setTextSize(textSize);
			door_status_board.setTextSize(textSize);
			slot_dd_status_board.setTextSize(textSize);
			wait_sleep_status_board.setTextSize(textSize);
		}else{
			// Overwrites the field itself, so any later use of textSize in this fragment also gets
			// 24.
			textSize=24;
			stand_bchestnut_textview1.setTextSize(30);
			stand_bchestnut_textview2.setTextSize(textSize);
			stand_bchestnut_textview3.setTextSize(textSize);
			stand_bchestnut_textview4.setTextSize(30);
			stand_bchestnut_textview20.setTextSize(30);
			stand_bchestnut_textview5.setTextSize(textSize);
			stand_bchestnut_textview6.setTextSize(textSize);
			stand_bchestnut_textview7.setTextSize(textSize);
			stand_bchestnut_textview8.setTextSize(textSize);
			stand_bchestnut_textview9.setTextSize(textSize);
			stand_bchestnut_textview10.setTextSize(textSize);
			stand_bchestnut_textview11.setTextSize(textSize);
			stand_bchestnut_textview12.setTextSize(textSize);
			stand_bchestnut_textview13.setTextSize(textSize);
			stand_bchestnut_textview14.setTextSize(textSize);
			stand_bchestnut_textview15.setTextSize(textSize);
			stand_bchestnut_textview16.setTextSize(textSize);
			stand_bchestnut_textview17.setTextSize(textSize);
			stand_bchestnut_textview18.setTextSize(textSize);
			stand_bchestnut_textview19.setTextSize(textSize);
			stand_bchestnut_textview21.setTextSize(textSize);
			stand_bchestnut_textview22.setTextSize(textSize);
			stand_bchestnut_textview23.setTextSize(textSize);
			stand_bchestnut_textview24.setTextSize(textSize);
			stand_bchestnut_textview25.setTextSize(textSize);
			search_error_btn.setTextSize(textSize);
			clear_error_btn.setTextSize(textSize);
			search_zijian_btn.setTextSize(textSize);
			solt_status_btn.setTextSize(textSize);
			set_stand_solt_btn.setTextSize(textSize);
			set_pidai_solt_btn.setTextSize(textSize);
			chai_fen_solt_btn.setTextSize(textSize);
			hebing_solt_btn.setTextSize(textSize);
			set_all_solt_stand_btn.setTextSize(textSize);
			set_all_solt_pidai_btn.setTextSize(textSize);
			set_all_solt_dan_btn.setTextSize(textSize);
			set_all_solt_fuwei_btn.setTextSize(textSize);
			testmodel_duandian_btn.setTextSize(textSize);
			wd_model_btn.setTextSize(textSize);
			door_status_btn.setTextSize(textSize);
			dd_solt_btn.setTextSize(textSize);
			wait_sleep_solt_btn.setTextSize(textSize);
			recovery_btn.setTextSize(textSize);
			solt_status_edit.setTextSize(textSize);
			set_stand_solt_edit.setTextSize(textSize);
			set_stand_solt_edit_end.setTextSize(textSize);
			set_pidai_solt_edit.setTextSize(textSize);
			set_pidai_solt_edit_end.setTextSize(textSize);
			chai_fen_solt_edit.setTextSize(textSize);
			hebing_solt_edit.setTextSize(textSize);
			set_temp_edit.setTextSize(textSize);
			search_error_text.setTextSize(textSize);
			solt_status_jieguo_text.setTextSize(textSize);
			wd_model_board.setTextSize(textSize);
			door_status_board.setTextSize(textSize);
			slot_dd_status_board.setTextSize(textSize);
			wait_sleep_status_board.setTextSize(textSize);
		}
	}

	/**
	 * Finds each view, sets the visibility of board-type-specific controls, attaches the click
	 * listener, then restores the switch states and the temperature-mode labels from storage. Most
	 * views are null-checked before use. wd_time_layout, the two time boards, wd_model_board and
	 * set_temp_edit are used without a check, so the layout must contain them.
	 */
	private void init(View view) {
		stand_bchestnut_textview24 = view.findViewById(R.id.stand_bchestnut_textview24);
		stand_bchestnut_textview25 = view.findViewById(R.id.stand_bchestnut_textview25);
		wd_time_layout = view.findViewById(R.id.wd_time_layout);
		wd_timel_board = view.findViewById(R.id.wd_timel_board);
		wd_time2_board = view.findViewById(R.id.wd_time2_board);
		dd_solt_btn = view.findViewById(R.id.dd_solt_btn);
		wait_sleep_solt_btn = view.findViewById(R.id.wait_sleep_solt_btn);
		recovery_btn = view.findViewById(R.id.recovery_btn);
		slot_dd_status_layout = view.findViewById(R.id.slot_dd_status_layout);
		wait_sleep_status_layout = view.findViewById(R.id.wait_sleep_status_layout);
		slot_dd_status_board = view.findViewById(R.id.slot_dd_status_board);
		wait_sleep_status_board = view.findViewById(R.id.wait_sleep_status_board);
		stand_bchestnut_textview21 = view.findViewById(R.id.stand_bchestnut_textview21);
		stand_bchestnut_textview22 = view.findViewById(R.id.stand_bchestnut_textview22);
		stand_bchestnut_textview23 = view.findViewById(R.id.stand_bchestnut_textview23);
		set_temp_edit = view.findViewById(R.id.set_temp_edit);
		search_error_btn = view.findViewById(R.id.search_error_btn);
		clear_error_btn = view.findViewById(R.id.clear_error_btn);
		search_zijian_btn = view.findViewById(R.id.search_zijian_btn);
		solt_status_btn = view.findViewById(R.id.solt_status_btn);
		set_stand_solt_btn = view.findViewById(R.id.set_stand_solt_btn);
		set_pidai_solt_btn = view.findViewById(R.id.set_pidai_solt_btn);
		chai_fen_solt_btn = view.findViewById(R.id.chai_fen_solt_btn);
		hebing_solt_btn = view.findViewById(R.id.hebing_solt_btn);
		set_all_solt_stand_btn = view.findViewById(R.id.set_all_solt_stand_btn);
		set_all_solt_pidai_btn = view.findViewById(R.id.set_all_solt_pidai_btn);
		set_all_solt_dan_btn = view.findViewById(R.id.set_all_solt_dan_btn);
		set_all_solt_fuwei_btn = view.findViewById(R.id.set_all_solt_fuwei_btn);
		testmodel_duandian_btn = view.findViewById(R.id.testmodel_duandian_btn);
		wd_model_btn = view.findViewById(R.id.wd_model_btn);
		door_status_btn = view.findViewById(R.id.door_status_btn);
		search_error_text = view.findViewById(R.id.search_error_text);
		solt_status_jieguo_text = view.findViewById(R.id.solt_status_jieguo_text);
		wd_model_board = view.findViewById(R.id.wd_model_board);
		door_status_board = view.findViewById(R.id.door_status_board);
		solt_status_edit = view.findViewById(R.id.solt_status_edit);
		set_stand_solt_edit = view.findViewById(R.id.set_stand_solt_edit);
		set_stand_solt_edit_end = view.findViewById(R.id.set_stand_solt_edit_end);
		set_pidai_solt_edit = view.findViewById(R.id.set_pidai_solt_edit);
		set_pidai_solt_edit_end = view.findViewById(R.id.set_pidai_solt_edit_end);
		chai_fen_solt_edit = view.findViewById(R.id.chai_fen_solt_edit);
		hebing_solt_edit = view.findViewById(R.id.hebing_solt_edit);
		zhengji_diaohuo_switch = view.findViewById(R.id.zhengji_diaohuo_switch);
		boli_jiare_switch = view.findViewById(R.id.boli_jiare_switch);
		led_switch = view.findViewById(R.id.led_switch);
		fengming_btn = view.findViewById(R.id.fengming_btn);
		wd_model_layout = view.findViewById(R.id.wd_model_layout);
		door_status_layout = view.findViewById(R.id.door_status_layout);

		stand_bchestnut_textview1 = view.findViewById(R.id.stand_bchestnut_textview1);
		stand_bchestnut_textview2 = view.findViewById(R.id.stand_bchestnut_textview2);
		stand_bchestnut_textview3 = view.findViewById(R.id.stand_bchestnut_textview3);
		stand_bchestnut_textview4 = view.findViewById(R.id.stand_bchestnut_textview4);
		stand_bchestnut_textview5 = view.findViewById(R.id.stand_bchestnut_textview5);
		stand_bchestnut_textview6 = view.findViewById(R.id.stand_bchestnut_textview6);
		stand_bchestnut_textview7 = view.findViewById(R.id.stand_bchestnut_textview7);
		stand_bchestnut_textview8 = view.findViewById(R.id.stand_bchestnut_textview8);
		stand_bchestnut_textview9 = view.findViewById(R.id.stand_bchestnut_textview9);
		stand_bchestnut_textview10 = view.findViewById(R.id.stand_bchestnut_textview10);
		stand_bchestnut_textview11 = view.findViewById(R.id.stand_bchestnut_textview11);
		stand_bchestnut_textview12 = view.findViewById(R.id.stand_bchestnut_textview12);
		stand_bchestnut_textview13 = view.findViewById(R.id.stand_bchestnut_textview13);
		stand_bchestnut_textview14 = view.findViewById(R.id.stand_bchestnut_textview14);
		stand_bchestnut_textview15 = view.findViewById(R.id.stand_bchestnut_textview15);
		stand_bchestnut_textview16 = view.findViewById(R.id.stand_bchestnut_textview16);
		stand_bchestnut_textview17 = view.findViewById(R.id.stand_bchestnut_textview17);
		stand_bchestnut_textview18 = view.findViewById(R.id.stand_bchestnut_textview18);
		stand_bchestnut_textview19 = view.findViewById(R.id.stand_bchestnut_textview19);
		stand_bchestnut_textview20 = view.findViewById(R.id.stand_bchestnut_textview20);

		// The spring jitter count and jitter wait-time controls (header, selection row and send
		// button) are shown only when getYsBoardType returns 256, and are hidden for any other
		// value.
		if (TcnShareUseData.getInstance().getYsBoardType() == 256) {
			if (stand_bchestnut_textview22 != null) {
				stand_bchestnut_textview22.setVisibility(View.VISIBLE);
			}
			if (slot_dd_status_layout != null) {
				slot_dd_status_layout.setVisibility(View.VISIBLE);
			}
			if (dd_solt_btn != null) {
				dd_solt_btn.setVisibility(View.VISIBLE);
			}
			if (stand_bchestnut_textview23 != null) {
				stand_bchestnut_textview23.setVisibility(View.VISIBLE);
			}
			if (wait_sleep_status_layout != null) {
				wait_sleep_status_layout.setVisibility(View.VISIBLE);
			}
			if (wait_sleep_solt_btn != null) {
				wait_sleep_solt_btn.setVisibility(View.VISIBLE);
			}
		} else {
			if (stand_bchestnut_textview22 != null) {
				stand_bchestnut_textview22.setVisibility(View.GONE);
			}
			if (slot_dd_status_layout != null) {
				slot_dd_status_layout.setVisibility(View.GONE);
			}
			if (dd_solt_btn != null) {
				dd_solt_btn.setVisibility(View.GONE);
			}
			if (stand_bchestnut_textview23 != null) {
				stand_bchestnut_textview23.setVisibility(View.GONE);
			}
			if (wait_sleep_status_layout != null) {
				wait_sleep_status_layout.setVisibility(View.GONE);
			}
			if (wait_sleep_solt_btn != null) {
				wait_sleep_solt_btn.setVisibility(View.GONE);
			}
		}

		if(search_error_btn!=null){
			search_error_btn.setOnClickListener(this);
		}
		if(clear_error_btn!=null){
			clear_error_btn.setOnClickListener(this);
		}
		// When the board type is 768, the self-check button is hidden. Its listener is still
		// attached below.
		if (TcnShareUseData.getInstance().getYsBoardType() == 768){
			search_zijian_btn.setVisibility(View.GONE);
		}
		if(search_zijian_btn!=null){
			search_zijian_btn.setOnClickListener(this);
		}
		if(solt_status_btn!=null){
			solt_status_btn.setOnClickListener(this);
		}
		if(set_stand_solt_btn!=null){
			set_stand_solt_btn.setOnClickListener(this);
		}
		if(set_pidai_solt_btn!=null){
			set_pidai_solt_btn.setOnClickListener(this);
		}
		if(chai_fen_solt_btn!=null){
			chai_fen_solt_btn.setOnClickListener(this);
		}
		if(hebing_solt_btn!=null){
			hebing_solt_btn.setOnClickListener(this);
		}
		if(set_all_solt_stand_btn!=null){
			set_all_solt_stand_btn.setOnClickListener(this);
		}
		if(set_all_solt_pidai_btn!=null){
			set_all_solt_pidai_btn.setOnClickListener(this);
		}
		if(set_all_solt_dan_btn!=null){
			set_all_solt_dan_btn.setOnClickListener(this);
		}
		if(set_all_solt_fuwei_btn!=null){
			set_all_solt_fuwei_btn.setOnClickListener(this);
		}
		if(testmodel_duandian_btn!=null){
			testmodel_duandian_btn.setOnClickListener(this);
		}

		if(wd_model_layout!=null){
			wd_model_layout.setOnClickListener(this);
		}
		if(wd_model_board!=null){
			wd_model_board.setOnClickListener(this);
		}
		if(door_status_board!=null){
			door_status_board.setOnClickListener(this);
		}
		if(door_status_layout!=null){
			door_status_layout.setOnClickListener(this);
		}
		if(slot_dd_status_layout!=null){
			slot_dd_status_layout.setOnClickListener(this);
		}
		if(wait_sleep_status_layout!=null){
			wait_sleep_status_layout.setOnClickListener(this);
		}
		if(dd_solt_btn!=null){
			dd_solt_btn.setOnClickListener(this);
		}
		if(wait_sleep_solt_btn!=null){
			wait_sleep_solt_btn.setOnClickListener(this);
		}
		if(recovery_btn!=null){
			recovery_btn.setOnClickListener(this);
		}


		if(door_status_btn!=null){
			door_status_btn.setOnClickListener(this);
		}
		if(wd_model_btn!=null){
			wd_model_btn.setOnClickListener(this);
		}


		// The switch is seeded from the stored drop-sensor flag before its listener is attached,
		// so this initial setChecked does not write the value back.
		if(zhengji_diaohuo_switch!=null){
			zhengji_diaohuo_switch.setChecked(TcnShareUseData.getInstance().isDropSensorCheck());
			zhengji_diaohuo_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					TcnShareUseData.getInstance().setDropSensorCheck(isChecked);
				}
			});
		}

		// The listener is attached before setChecked on the stored value. If the stored status is
		// 1, the switch changes from unchecked to checked and the listener fires once on open: it
		// re-sends reqSetGlassHeatEnable and rewrites the same status.
		if (boli_jiare_switch != null){
			// read must run before any query so that query returns the persisted entry for
			// mGrounp. Both the listener and the initial setChecked below dereference that entry
			// without a null check.
			mGlassTemp.read();
			boli_jiare_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
					TcnBoardIF.getInstance().reqSetGlassHeatEnable(mGrounp ,isOn);
					StandTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
					glassHeat.status = isOn ? 1 : 0;
					mGlassTemp.write();
				}
			});

			StandTimerV2Control.GlassHeat glassTemp = mGlassTemp.query(mGrounp);
			boli_jiare_switch.setChecked(glassTemp.status == 1 ? true : false);
		}

		// Same order as the heat switch. A stored LED status of 1 fires the listener during init,
		// which re-sends reqSetLedOpen and writes both the control entry and the strDengdai_switch
		// key.
		if (led_switch != null){
			mLedStatusControl.read();
			led_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
					StandTimerV2Control.LedStatus ledStatus = mLedStatusControl.query(mGrounp);
					ledStatus.status = isOn ? 1 : 0;
					TcnBoardIF.getInstance().reqSetLedOpen(mGrounp, isOn);
					mLedStatusControl.write(ledStatus);
					// Mirrors the LED state into KeyValueStorage as 1 or 0. putWithObserver also
					// makes the change visible to anything observing that key.
					KeyValueStorage.putWithObserver("strDengdai_switch", isOn?1:0);
				}
			});
			StandTimerV2Control.LedStatus ledStatus = mLedStatusControl.query(mGrounp);
			led_switch.setChecked(ledStatus.status == 1 ? true : false);
		}

		// The buzzer switch is not restored from storage and always starts in the layout's default
		// state. Each toggle sends reqSetBuzzerOpen for mGrounp.
		if(fengming_btn!=null){
			fengming_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
					TcnBoardIF.getInstance().reqSetBuzzerOpen(mGrounp, isOn);
				}
			});
		}
		// The stored mode value selects the label: 1 shows refrigeration, 2 shows heating, and
		// anything else, including the default 0, shows normal. The key includes the group, for
		// example HeatCoolMode-1 on a single-group cabinet. Later, wd_model_btn compares this
		// label text to decide which command to send.
		if( UIComBack.getInstance().isMutiGrpSpring()){
			wd_time_layout.setVisibility(View.GONE);
			wd_timel_board.setText("");
			wd_time2_board.setText("");
			// In multi-group spring mode the time boards are left empty. In every branch of this
			// block the time layout ends up hidden.
			if(KeyValueStorage.getInt("HeatCoolMode"+mGrounp, 0) == 1){
				this.wd_model_board.setText(getString(R.string.refrigeration));
			}else if(KeyValueStorage.getInt("HeatCoolMode"+mGrounp, 0) == 2){
				this.wd_model_board.setText(getString(R.string.heating));
			}else{
				this.wd_model_board.setText(getString(R.string.background_nomal));
			}
		}else{
			if(KeyValueStorage.getInt("HeatCoolMode"+mGrounp, 0) == 1){
				if(mGrounp >=1 ){
					wd_time_layout.setVisibility(View.GONE);
				}else{
					wd_time_layout.setVisibility(View.GONE);
				}
				this.wd_model_board.setText(getString(R.string.refrigeration));
			}else if(KeyValueStorage.getInt("HeatCoolMode"+mGrounp, 0) == 2){
				if(mGrounp >=1 ){
					wd_time_layout.setVisibility(View.GONE);
				}else{
					wd_time_layout.setVisibility(View.GONE);
				}
				this.wd_model_board.setText(getString(R.string.heating));
			}else{
				wd_time_layout.setVisibility(View.GONE);
				this.wd_model_board.setText(getString(R.string.background_nomal));
			}
			// Outside multi-group spring mode the time boards show the board interface's start and
			// end times. They are written into hidden fields, and wd_model_btn parses them back as
			// integers.
			wd_timel_board.setText(""+TcnBoardIF.getInstance().getTempControlStartTime());
			wd_time2_board.setText(""+TcnBoardIF.getInstance().getTempControlEndTime());
		}
		// When no temperature has been stored for this group, the input shows the default -100.
		// That value is below the -20 minimum, so sending it unchanged in cooling or heating mode
		// produces the minimum-temperature toast.
		set_temp_edit.setText(KeyValueStorage.getInt("TempControlTemp"+mGrounp, -100)+"");

	}

	/**
	 * Dispatches by view id. Text-input actions are checked for emptiness first. Slot-type changes
	 * go through showSetConfirm. Most other actions call TcnBoardIF at once with mGrounp as the
	 * target group.
	 */
	@Override
	public void onClick(View view) {
		// The fault query is sent with no group argument, unlike the self-check and reset buttons.
		if(view.getId()==R.id.search_error_btn) {
			// 查询故障
			TcnBoardIF.getInstance().reqQueryFaults();
			// 发送延时消息
			handler.removeMessages(1);
			// Any earlier pending timeout is removed first, so repeated taps keep only one timer.
			// Event 340 in onMessageEvent removes the same message when a reply arrives within the
			// 2000 ms.
			handler.sendEmptyMessageDelayed(1, 2 * 1000);
		}else if(view.getId()==R.id.clear_error_btn){
			TcnBoardIF.getInstance().reqClearFaults();
		}else if(view.getId()==R.id.search_zijian_btn){
			// Runs the self-check for mGrounp. The result arrives later as a VendEventInfo event.
			TcnBoardIF.getInstance().reqSelfCheck(mGrounp);
		}else if(view.getId()==R.id.solt_status_btn){
			// The slot number is parsed with Integer.valueOf. Non-numeric text throws a
			// NumberFormatException, and this listener does not catch it.
			if(TextUtils.isEmpty(solt_status_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_cargo_number));
			}else{
				if(solt_status_edit!=null){
					TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(solt_status_edit.getText().toString()));
				}
			}
		}else if(view.getId()==R.id.set_stand_solt_btn){
			// A range needs its start field filled, while the end field may be empty. setSlotType
			// treats an empty end as a range of one slot, so start 5 with an empty end changes
			// slot 5 only.
			if(set_stand_solt_edit == null || set_stand_solt_edit_end == null){
				return;
			}
			if(TextUtils.isEmpty(set_stand_solt_edit.getText())){
				TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_solt));
				return;
			}

			// The raw texts are passed unparsed. setSlotType later checks with isDigital whether
			// they are numbers.
			String edit = String.valueOf(set_stand_solt_edit.getText());
			String editEnd = String.valueOf(set_stand_solt_edit_end.getText());
			showSetConfirm(CMD_SET_SPRING_SLT,String.valueOf(mGrounp),edit,editEnd);
		}else if(view.getId()==R.id.set_pidai_solt_btn){
			if(set_pidai_solt_edit == null || set_pidai_solt_edit_end == null){
				return;
			}

			if(TextUtils.isEmpty(set_pidai_solt_edit.getText())){
				TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_solt));
				return;
			}

			String edit = String.valueOf(set_pidai_solt_edit.getText());
			String editEnd = String.valueOf(set_pidai_solt_edit_end.getText());
			showSetConfirm(CMD_SET_BELTS_SLT,String.valueOf(mGrounp),edit,editEnd);
		}else if(view.getId()==R.id.chai_fen_solt_btn){
			// Splitting and merging take a single slot number in data1, and data2 stays empty. The
			// group is passed in data0, but the single and double branches in showSetConfirm
			// ignore it.
			if(TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_solt));
			}else{
				if(chai_fen_solt_edit!=null){
					showSetConfirm(CMD_SET_SINGLE_SLT, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(),"");
				}
			}
		}else if(view.getId()==R.id.hebing_solt_btn){
			if(TextUtils.isEmpty(hebing_solt_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_solt));
			}else{
				if(hebing_solt_edit!=null){
					showSetConfirm(CMD_SET_DOUBLE_SLT, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(),"");
				}
			}
		}else if(view.getId()==R.id.set_all_solt_stand_btn){
			//全部设置弹簧货道
			showSetConfirm(CMD_SET_SPRING_ALL_SLT, String.valueOf(mGrounp), "","");
		}else if(view.getId()==R.id.set_all_solt_pidai_btn){
			//全部设置皮带货道
			showSetConfirm(CMD_SET_BELTS_ALL_SLT, String.valueOf(mGrounp), "","");
		}else if(view.getId()==R.id.set_all_solt_dan_btn){
			//全部设置单通道货道
			showSetConfirm(CMD_SET_SINGLE_ALL_SLT, String.valueOf(mGrounp), "","");
		}else if(view.getId()==R.id.set_all_solt_fuwei_btn){
			//主控复位
			TcnBoardIF.getInstance().reqReset(mGrounp);
			// m_OutDialog is created lazily and shared with showSetConfirm. The 10000 set at
			// creation is replaced at once by the 600 below, so a reset always shows the dialog
			// with 600.
			if(m_OutDialog == null) {
				m_OutDialog = new OutDialog(mContext,"",getString(R.string.background_drive_setting));
				m_OutDialog.setShowTime(10000);
			}
			if(m_OutDialog!=null){
				// Failure events such as -10 in case 380 can close the dialog early through
				// dismiss. Otherwise it stays up for its set show time.
				m_OutDialog.setShowTime(600);
				m_OutDialog.show();
			}
		}else if(view.getId()==R.id.testmodel_duandian_btn){
			//全部设置模拟测试模式
			showSetConfirm(CMD_SET_TEST_MODE, String.valueOf(mGrounp), "","");
		}else if(view.getId()==R.id.wd_model_layout||view.getId()==R.id.wd_model_board){
			// The three options are stored only as the label text of wd_model_board. wd_model_btn
			// later compares that text with the same string resources, so the options must come
			// from these resources for the send button to recognise them.
			String[] temp = new String[]{getString(R.string.refrigeration),getString(R.string.heating),getString(R.string.background_nomal)};
			new SelectDialog(getContext(), temp, wd_model_board.getText().toString(), getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
				@Override
				public void onItemClickListener(int position, List<SaleEntity> timeList) {
					// In every position the time layout ends up hidden, or is left as it was in
					// multi-group spring mode for the first two options.
					if(position==0){
						if(! UIComBack.getInstance().isMutiGrpSpring()){
							if(wd_time_layout!=null){
								wd_time_layout.setVisibility(View.GONE);
							}
						}
					}else if(position==1){
						if(! UIComBack.getInstance().isMutiGrpSpring()){
							if(wd_time_layout!=null){
								wd_time_layout.setVisibility(View.GONE);
							}
						}
					}else{
						if(wd_time_layout!=null){
							wd_time_layout.setVisibility(View.GONE);
						}
					}

					// The title of the chosen SaleEntity becomes the label. SelectDialog is
					// assumed to build timeList in the same order as temp, so position 0 is
					// refrigeration.
					if(wd_model_board!=null){
						wd_model_board.setText(timeList.get(position).getTitle());
					}
				}
			}).show();
		}else if(view.getId()==R.id.door_status_layout||view.getId()==R.id.door_status_board){
				// The chosen label only records the operator's choice. Nothing is sent until
				// door_status_btn is pressed, and that button compares the label with the
				// open_doors string.
				String[] temp = new String[]{mContext.getString(R.string.open_doors),mContext.getString(R.string.close_doors)};
				new SelectDialog(getContext(), temp, door_status_board.getText().toString(), getString(R.string.close_open_door), new SelectDialog.OnItemClickListener() {
					@Override
					public void onItemClickListener(int position, List<SaleEntity> timeList) {
					if(door_status_board!=null){
						door_status_board.setText(timeList.get(position).getTitle());
					}
					}
				}).show();
		}else if(view.getId()==R.id.wd_model_btn){
				// The mode is read from the label text, not from storage. If the label matches
				// none of the three strings, nothing is sent and nothing is stored.
				if(wd_model_board.getText().toString().equals(getString(R.string.refrigeration))){
					if(TextUtils.isEmpty(set_temp_edit.getText().toString())){
						TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
					}else{
						// Accepted temperatures run from -20 to 60 inclusive, so -21 and 61 are
						// rejected with a toast and an early return. The text is parsed several
						// times, and text that is not an integer, such as a lone minus sign,
						// throws a NumberFormatException that is not caught here.
						if(Integer.parseInt(set_temp_edit.getText().toString())<-20){
							TcnUtilityUI.getToast(mContext, getString(R.string.stand_temp_min_error));
							return;
						}
						if(Integer.parseInt(set_temp_edit.getText().toString())>60){
							TcnUtilityUI.getToast(mContext, getString(R.string.stand_temp_max_error));
							return;
						}
						// temp1 and temp2 are parsed from the time boards, which are empty in
						// multi-group spring mode and then stay 0. No later line reads them.
						int temp1= 0;
						int temp2= 0;
						if(!TextUtils.isEmpty(wd_timel_board.getText().toString())){
							temp1 =Integer.valueOf(wd_timel_board.getText().toString());
						}
						if(!TextUtils.isEmpty(wd_time2_board.getText().toString())){
							temp2 =Integer.valueOf(wd_time2_board.getText().toString());
						}
						// Storage is updated before the command is sent, so init shows the new
						// mode and temperature the next time the screen opens, whichever send path
						// runs.
						KeyValueStorage.putWithObserver("HeatCoolMode"+mGrounp, 1);
						KeyValueStorage.putWithObserver("TempControlTemp"+mGrounp, Integer.parseInt(set_temp_edit.getText().toString()));
						// When the board interface uses EventBus, the request is posted as a
						// MessageFromUI carrying type 5, mGrounp, code 21 and the temperature.
						// Otherwise reqOpenCoolNoTime is called directly with the same group and
						// temperature.
						if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
							EventBus.getDefault().post(new MessageFromUI(5, mGrounp,21, Integer.parseInt(set_temp_edit.getText().toString()),-1,-1,-1L,false,null,null,null, null,null,null));
						}else{
							TcnBoardIF.getInstance().reqOpenCoolNoTime(mGrounp,Integer.valueOf(set_temp_edit.getText().toString()));
						}
					}
				}else if(wd_model_board.getText().toString().equals(getString(R.string.heating))){
					// Heating runs the same checks and storage steps as cooling, but stores mode 2
					// and sends code 22 or reqOpenHeatNoTime.
					if(TextUtils.isEmpty(set_temp_edit.getText().toString())){
						TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
					}else{
						if(Integer.parseInt(set_temp_edit.getText().toString())<-20){
							TcnUtilityUI.getToast(mContext, getString(R.string.stand_temp_min_error));
							return;
						}
						if(Integer.parseInt(set_temp_edit.getText().toString())>60){
							TcnUtilityUI.getToast(mContext, getString(R.string.stand_temp_max_error));
							return;
						}
						int temp1= 0;
						int temp2= 0;
						if(!TextUtils.isEmpty(wd_timel_board.getText().toString())){
							temp1 =Integer.valueOf(wd_timel_board.getText().toString());
						}
						if(!TextUtils.isEmpty(wd_time2_board.getText().toString())){
							temp2 =Integer.valueOf(wd_time2_board.getText().toString());
						}
						KeyValueStorage.putWithObserver("HeatCoolMode"+mGrounp, 2);
						KeyValueStorage.putWithObserver("TempControlTemp"+mGrounp, Integer.parseInt(set_temp_edit.getText().toString()));
						if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
							EventBus.getDefault().post(new MessageFromUI(5, mGrounp,22, Integer.parseInt(set_temp_edit.getText().toString()),-1,-1,-1L,false,null,null,null, null,null,null));
						}else {
							TcnBoardIF.getInstance().reqOpenHeatNoTime(mGrounp,Integer.valueOf(set_temp_edit.getText().toString()));
						}

					}
				}else if(wd_model_board.getText().toString().equals(getString(R.string.background_nomal))){
					// The normal mode stores 0 and the current temperature text without an
					// emptiness or range check. An empty field makes Integer.parseInt throw before
					// anything is sent.
					KeyValueStorage.putWithObserver("HeatCoolMode"+mGrounp, 0);
					KeyValueStorage.putWithObserver("TempControlTemp"+mGrounp, Integer.parseInt(set_temp_edit.getText().toString()));
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
						EventBus.getDefault().post(new MessageFromUI(5, mGrounp,35, -1,-1,-1,-1L,false,null,null,null, null,null,null));
					}else{
						TcnBoardIF.getInstance().reqCloesHeatAndCoolNoTime(mGrounp);
					}
				}
		}else if(view.getId()==R.id.door_status_btn){
			// Opens only when the label equals open_doors. Any other text, including empty, closes.
			if(door_status_board.getText().toString().equals(getString(R.string.open_doors))){
				//开门
				TcnBoardIF.getInstance().reqOpenDoor(mGrounp);
			}else{
				//关门
				TcnBoardIF.getInstance().reqCloseDoor(mGrounp);
			}
		}else if(view.getId()==R.id.slot_dd_status_layout||view.getId()==R.id.slot_dd_status_board){
			// The options come from TcnCommonBack.SPRING_JETTER_SELECT. dd_solt_btn later parses
			// the chosen label as an integer, so these entries are numeric text.
			String[] temp = TcnCommonBack.SPRING_JETTER_SELECT;
			new SelectDialog(getContext(), temp, slot_dd_status_board.getText().toString(), getString(R.string.background_spring_set_jitter), new SelectDialog.OnItemClickListener() {
				@Override
				public void onItemClickListener(int position, List<SaleEntity> timeList) {
					if(slot_dd_status_board!=null){
						slot_dd_status_board.setText(timeList.get(position).getTitle());
					}
				}
			}).show();
		}else if(view.getId()==R.id.dd_solt_btn){
			// An empty label means no value has been chosen yet. The button then only shows the
			// select-action toast.
			if(TextUtils.isEmpty(slot_dd_status_board.getText().toString())){
				TcnUtilityUI.getToast(mContext, getString(R.string.background_lift_tips_select_control_action));
			} else {
				// The jitter count sent to the board is the integer value of the label text for
				// mGrounp, for example label 3 sends 3.
				TcnBoardIF.getInstance().setJitterNum(mGrounp,Integer.valueOf(slot_dd_status_board.getText().toString()));
			}
		}else if(view.getId()==R.id.wait_sleep_status_layout||view.getId()==R.id.wait_sleep_status_board){
			String[] temp = TcnCommonBack.SPRING_JETTER_WAITE_TIME_SELECT;
			new SelectDialog(getContext(), temp, wait_sleep_status_board.getText().toString(),
					getString(R.string.background_spring_set_waiting_delay), new SelectDialog.OnItemClickListener() {
				@Override
				public void onItemClickListener(int position, List<SaleEntity> timeList) {
					if(wait_sleep_status_board!=null){
						wait_sleep_status_board.setText(timeList.get(position).getTitle());
					}
				}
			}).show();
		}else if(view.getId()==R.id.wait_sleep_solt_btn){
			// Works like the jitter count button, but the value comes from
			// SPRING_JETTER_WAITE_TIME_SELECT and is sent through setJitterWaiteTime.
			if(TextUtils.isEmpty(wait_sleep_status_board.getText().toString())){
				TcnUtilityUI.getToast(mContext, getString(R.string.background_lift_tips_select_control_action));
			} else {
				TcnBoardIF.getInstance().setJitterWaiteTime(mGrounp, Integer.valueOf(wait_sleep_status_board.getText().toString()));
			}
		} else if(view.getId()==R.id.recovery_btn) {
			// A new recovery dialog is built on every tap, using mContext. This fragment does not
			// wait for any result from it.
			OneClickRecoverySelectDialog oneClickRecoverySelectDialog = new OneClickRecoverySelectDialog(mContext);
			oneClickRecoverySelectDialog.show();
		}
	}

	/**
	 * Asks the operator to confirm a slot-type change. Only the positive button sends the command
	 * and shows m_OutDialog. data0 is the group as text, data1 is the first slot or a single slot,
	 * and data2 is the range end or a number, depending on flSet.
	 */
	private void showSetConfirm(final int flSet, final String data0, final String data1, final String data2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Merging two slots gets its own confirm title. Every other flag shares the generic modify
		// title.
		if ( CMD_SET_DOUBLE_SLT == flSet)
		{
			builder.setTitle(getString(R.string.background_spring_double_ask));
		}
		else
		{
			builder.setTitle(getString(R.string.background_drive_modify_ask));
		}

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// How long the progress dialog is shown, passed to setShowTime. It is 3 by
				// default, 3600 for test mode and 1 for the parameter path. Its unit is whatever
				// OutDialog uses.
				int timer = 3;
				if (CMD_SET_SPRING_SLT == flSet)
				{
					// For a range, data1 is the start and data2 the end. setSlotType checks the
					// numbers and sends one request per slot on a background thread.
					setSlotType(data1, data2, CMD_SET_SPRING_SLT);
				}
				else if(CMD_SET_BELTS_SLT == flSet)
				{
					setSlotType(data1, data2, CMD_SET_BELTS_SLT);
				}
				else if(CMD_SET_SPRING_ALL_SLT == flSet)
				{
					// In the EventBus path a group text that isDigital accepts becomes the group
					// id. Any other text makes the post fall back to group 0. The direct path
					// always uses mGrounp.
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
						if ( TcnBoardIF.getInstance().isDigital(data0) ) {
							EventBus.getDefault().post(new MessageFromUI(5, Integer.valueOf(data0),9, -1,-1,-1,-1L,false,null,null,null, null,null,null));
						}else{
							EventBus.getDefault().post(new MessageFromUI(5, 0,9, -1,-1,-1,-1L,false,null,null,null, null,null,null));
						}
					}else {
						TcnBoardIF.getInstance().reqSpringAllSlot(mGrounp);
					}
				}
				else if(CMD_SET_BELTS_ALL_SLT == flSet)
				{
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
						if ( TcnBoardIF.getInstance().isDigital(data0) ) {
							EventBus.getDefault().post(new MessageFromUI(5, Integer.valueOf(data0),10, -1,-1,-1,-1L,false,null,null,null, null,null,null));
						}else{
							EventBus.getDefault().post(new MessageFromUI(5, 0,10, -1,-1,-1,-1L,false,null,null,null, null,null,null));
						}
					}else {
						TcnBoardIF.getInstance().reqBeltsAllSlot(mGrounp);
					}
				}
				else if(CMD_SET_SINGLE_SLT == flSet)
				{
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
						// The group comes from the slot number through getGroupInfo, not from
						// mGrounp. If no group is found, the method returns at once, before the
						// progress dialog is shown.
						GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(data1));
						if(groupInfo==null){
							return;
						}else{
							// Only the last two digits go into the message as the position. For
							// example, slot 215 becomes position 15 of the group returned for 215.
							int pos = Integer.valueOf(data1)%100;
							EventBus.getDefault().post(new MessageFromUI(5, groupInfo.getID() ,11, pos ,-1,-1,-1L,false,null,null,null, null,null,null));
						}
					}else {
						// In the direct path the slot number is sent whole, and only if isDigital
						// accepts it. Otherwise nothing is sent, but the progress dialog is still
						// shown below.
						if(TcnBoardIF.getInstance().isDigital(data1)){
							TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
						}
					}
				}
				else if(CMD_SET_DOUBLE_SLT == flSet)
				{
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
						GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(data1));
						if(groupInfo==null){
							return;
						}else{
							int pos = Integer.valueOf(data1)%100;
							EventBus.getDefault().post(new MessageFromUI(5, groupInfo.getID() ,12, pos ,-1,-1,-1L,false,null,null,null, null,null,null));
						}
					}else {
						if(TcnBoardIF.getInstance().isDigital(data1)){
							TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
						}
					}
				}
				else if(CMD_SET_SINGLE_ALL_SLT == flSet)
				{
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
						if ( TcnBoardIF.getInstance().isDigital(data0) ) {
							EventBus.getDefault().post(new MessageFromUI(5, Integer.valueOf(data0),13, -1,-1,-1,-1L,false,null,null,null, null,null,null));
						}else{
							EventBus.getDefault().post(new MessageFromUI(5, 0,13, -1,-1,-1,-1L,false,null,null,null, null,null,null));
						}
					}else {
						TcnBoardIF.getInstance().reqSingleAllSlot(mGrounp);
					}
				}
				else if(CMD_SET_TEST_MODE == flSet)
				{
					// Test mode keeps the dialog up far longer than the other commands. In the
					// EventBus path no request is sent at all, yet the dialog is still shown for
					// 3600.
					timer = 3600;
					if ( TcnBoardIF.getInstance().isMenuUseEventBus() ) {
					}else {
						if(TcnBoardIF.getInstance().isDigital(data0)){
							TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(data0));
						}else{
							TcnBoardIF.getInstance().reqTestMode(-1);
						}
					}
				}
				else if(CMD_SET_PARAMETERS == flSet)
				{
					// The parameter is sent only when isNumeric accepts data2. Only then does the
					// dialog time drop to 1, otherwise it stays 3.
					TcnBoardIF.getInstance().LoggerDebug(TAG+mGrounp,"CMD_SET_PARAMETERS " + "data1: "+data1+" data2: "+data2);
					if(TcnBoardIF.getInstance().isNumeric(data2)){
						TcnBoardIF.getInstance().LoggerDebug(TAG+mGrounp,"CMD_SET_PARAMETERS 2 "+ "data2: "+data2);
						timer = 1;
						TcnBoardIF.getInstance().reqAlarmParamSetTime(Integer.parseInt(data2));
					}
				}
				// The dialog is created here only if reset or an earlier confirm has not already
				// created it. The timer computed above always replaces the 10000.
				if(m_OutDialog == null) {
					m_OutDialog = new OutDialog(mContext,"",getString(R.string.background_drive_setting));
					m_OutDialog.setShowTime(10000);
				}
				if(m_OutDialog!=null){
					m_OutDialog.setShowTime(timer);
					m_OutDialog.show();
				}
			}
		});
		// Cancel only closes the builder's dialog. No request is sent and the slot counter is not
		// changed.
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		builder.show(); //显示对话框
	}
	/**
	 * Turns the start and end texts into an inclusive slot range and sends one spring or belt
	 * request per slot. data0 is the start and data1 the end, and an end that isDigital rejects
	 * falls back to the start.
	 */
	private void setSlotType(String data0, String data1, int type) {
		int slotNo1 = -1;
		int slotNo2 = -1;

		// Both numbers stay -1 unless the start is numeric. A non-numeric start therefore fails
		// the range check below even when the end is valid.
		if(TcnBoardIF.getInstance().isDigital(data0)){
			slotNo1 = Integer.parseInt(data0);
			slotNo2 = slotNo1;
		}
		if(TcnBoardIF.getInstance().isDigital(data1)){
			slotNo2 = Integer.parseInt(data1);
		}

		// Both ends must lie between 1 and 254. For example, 0 or 255 in either field leads to the
		// please-enter toast and nothing is sent.
		if(slotNo1 > 0 && slotNo2 > 0  && slotNo1<255 && slotNo2<255) {
			final int max = Math.max(slotNo1,slotNo2);
			final int min = Math.min(slotNo1,slotNo2);
			// The reply counter is set to max minus min, so start 12 and end 10 give 2 while slots
			// 10, 11 and 12 are requested. Slots without coil info and each reply event 350 or 351
			// count it down, and the result toast appears once it reaches zero or below.
			mSetSlotTypeCount.set(max - min);
			// The loop runs on the shared thread pool because it sleeps between requests, which
			// would block the main thread.
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					for(int i=min;i<=max;i++){
						// A slot for which getCoilInfo returns null is skipped without sending a
						// request, and the counter goes down for it, since no reply will come for
						// that slot.
						if (TcnBoardIF.getInstance().getCoilInfo(i) == null) {
							mSetSlotTypeCount.decrementAndGet();
							Log.d(TAG, "setSlotType: 无货道信息:" + i);
							continue;
						}
						Log.d(TAG, "setSlotType: 设置货道信息:" + i);
						if (type == CMD_SET_SPRING_SLT) {
							TcnBoardIF.getInstance().reqSetSpringSlot(i);
						}
						if (type == CMD_SET_BELTS_SLT) {
							TcnBoardIF.getInstance().reqSetBeltsSlot(i);
						}
						// Pauses 300 ms between slot requests. A ten-slot range therefore takes
						// about three seconds to send.
						SystemClock.sleep(300);
					}
				}
			});
		} else {
			// Shown when either end is missing, non-numeric or out of range, and nothing is sent.
			TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_sign));
		}
	}
	/**
	 * The fragment subscribes only while resumed. The isRegistered check prevents a double
	 * registration, which EventBus rejects.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if ( ! EventBus.getDefault().isRegistered(this) ) {
			EventBus.getDefault().register(this);
		}
	}
	/**
	 * Unregistering here means board replies that arrive while the screen is paused are not
	 * delivered to this fragment.
	 */
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only the reference to the progress dialog is dropped here. A dialog that is still showing is
	 * not dismissed by this method.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(m_OutDialog != null) {
			m_OutDialog = null;
		}
	}

	/**
	 * Starts at 1, so a slot-type reply that arrives before any range was set counts down to 0 and
	 * shows its toast at once.
	 */
	private AtomicInteger mSetSlotTypeCount = new AtomicInteger(1);
	/**
	 * Runs on the main thread, so it may touch views directly. The try block keeps any exception
	 * thrown while handling an event, such as a null text in m_lParam4, from reaching EventBus,
	 * and only logs it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(VendEventInfo cEventInfo) {
		TcnBoardIF.getInstance().LoggerError(TAG+mGrounp, "VendListener    "+cEventInfo.toString());
		if(cEventInfo == null) {
			TcnBoardIF.getInstance().LoggerError(TAG+mGrounp,"VendListener cEventInfo is null");
			return;
		}
		try {
			switch (cEventInfo.m_iEventID) {
				// Event 342 carries the slot-status text in m_lParam4 and shows it as is.
				case 342:
					if(solt_status_jieguo_text!=null){
						solt_status_jieguo_text.setText(cEventInfo.m_lParam4);
					}
					break;
				// A reply to the fault query arrives here, so the 2000 ms timeout message queued
				// in onClick is removed first. A positive m_lParam1 shows the fault text.
				// Otherwise the board text is shown as is in Chinese mode; in any other language
				// the localized normal text is shown only when m_lParam4 equals the board's fixed
				// Chinese literal for normal.
				case 340:
					handler.removeMessages(1);
					if(cEventInfo.m_lParam1>0){
						if(search_error_text!=null){
							search_error_text.setText(getString(R.string.background_slot_state_fault));
						}
					}else{
						// In non-Chinese mode a board text other than that literal is not shown,
						// so the label keeps whatever it displayed before.
						if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
							if(cEventInfo.m_lParam4.equals("正常")){
								if(search_error_text!=null){
									search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
								}
							}
						}else{
							if(search_error_text!=null){
								search_error_text.setText(cEventInfo.m_lParam4);
							}
						}
					}
					break;
				// Event 344 uses the same language rule as the zero branch of event 340, but does
				// not remove the pending timeout message.
				case 344:
					if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
						if(cEventInfo.m_lParam4.equals("正常")){
							if(search_error_text!=null){
								search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
							}
						}
					}else{
						if(search_error_text!=null){
							search_error_text.setText(cEventInfo.m_lParam4);
						}
					}
					break;
				// m_lParam1 chooses the outcome. 1 shows the text under the same language rule as
				// event 340, 2 shows the busy notice, and 3 shows the receive-goods notice. -10
				// closes the progress dialog and asks for a serial-port check, and any other value
				// is ignored.
				case 380:
					if (1 == cEventInfo.m_lParam1) {
						if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
							if(cEventInfo.m_lParam4.equals("正常")){
								if(search_error_text!=null){
									search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
								}
							}
						}else{
							if(search_error_text!=null){
								search_error_text.setText(cEventInfo.m_lParam4);
							}
						}
					} else if (2 == cEventInfo.m_lParam1) {
						// search_error_text is used here without a null check, unlike the other
						// branches. Any exception goes to the catch block below.
						search_error_text.setText(R.string.background_notify_sys_busy);
					} else if (3 == cEventInfo.m_lParam1) {
						search_error_text.setText(R.string.background_notify_receive_goods);
					} else {
						if (-10 == cEventInfo.m_lParam1) {
							if(m_OutDialog != null) {
								m_OutDialog.dismiss();
							}
							TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_check_seriport));
						}
					}
					break;
				// Any event 341 counts as a successful clear. No parameter is checked.
				case 341:   //清除故障的结果
					if(search_error_text!=null){
						search_error_text.setText(getString(R.string.background_drive_tips_clean_fault_success));
					}
					break;
				// Event 1604 counts as a success only when m_lParam1 is 0. Any other value shows
				// the failure toast.
				case 1604:
					if(cEventInfo.m_lParam1==0){
						TcnUtilityUI.getToast(mContext,getString(R.string.background_light_set_success));
					}else{
						TcnUtilityUI.getToast(mContext,getString(R.string.background_light_set_fail));
					}
					break;
				// Event 121 shows its text only when m_lParam1 is positive and m_lParam2 is not 0.
				case 121:
					if(cEventInfo.m_lParam1>0){
						if(cEventInfo.m_lParam2!=0){
							TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
						}
					}
					break;
				case 209:
					TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
					break;
				// These three events always show the generic success toast, whatever their
				// parameters.
				case 156:
				case 1653:
				case 1654:
					TcnUtilityUI.getToast(mContext, getString(R.string.background_light_set_success));
					break;
				// Each of these events shows its board text as a toast. Unlike the next group,
				// they leave the progress dialog open.
				case 361:
				case 362:
				case 363:
				case 364:
				case 365:
				case 367:
				case 368:
				case 369:
				case 370:
				case 372:
				case 373:
				case 374:
					TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
					break;
				// These events show their text and close the progress dialog right away, with no
				// counter involved.
				case 345:
				case 352:
				case 353:
				case 354:
				case 355:
				case 356:
					TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					break;
				// Each reply counts down the counter set in setSlotType. Only the reply that
				// brings it to zero or below shows the result and closes the dialog. A reply with
				// a positive m_lParam2 also shows its text at once, so the last reply can show the
				// same toast twice.
				case 350:
					Log.d(TAG, "设置货道结果: ");
					if (mSetSlotTypeCount.decrementAndGet() <= 0) {
						TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
					}
					if (cEventInfo.m_lParam2 > 0) {
						TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
					}
					break;
				// Same counting as event 350, for belt slot replies. Both events share the one
				// counter, so it must not be shared between two ranges sent at the same time.
				case 351:
					Log.d(TAG, "设置皮带货道结果: ");
					if (mSetSlotTypeCount.decrementAndGet() <= 0) {
						TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
					}
					if (cEventInfo.m_lParam2 > 0) {
						TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
					}
					break;
				default:
					break;
			}
		} catch(Exception e) {
			TcnBoardIF.getInstance().LoggerError(TAG+mGrounp,"VendListener Exception is e"+e.getMessage());
		}
	}

	/**
	 * Handles replies to the requests that went over EventBus. The error text is worked out from
	 * getIntData1 before the switch, although only type 0 uses it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageFromDrive event) {
		TcnBoardIF.getInstance().LoggerDebug(TAG+mGrounp,"onEventMainThread getMsgType: " + event.getMsgType() +" getIntData1: "+event.getIntData1());
		int msgType = event.getMsgType();
		String ret_errcode_msg = TcnBoardIF.getInstance().getErrCodeMessageSpring(false, event.getIntData1());
		switch (msgType) {
			// These message types finish the EventBus commands with a success toast and close the
			// progress dialog. This includes types 9 to 13, which match the codes posted by
			// showSetConfirm.
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 24:
			case 25:
				TcnUtilityUI.getToast(mContext, getString(R.string.background_light_set_success));
				if(m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			// Type 0 puts the error text for getIntData1 into the slot-status result. If the text
			// is empty, the label is left unchanged.
			case 0: {
				if (!TextUtils.isEmpty(ret_errcode_msg)){
					solt_status_jieguo_text.setText(ret_errcode_msg);
				}
			}  break;
			default:
				break;
		}
	}

	/** 故障查询超时未返回时，显示正常结果 **/
	Handler handler=new Handler(){
		// This Handler is created without an explicit Looper, so it is bound to the thread that
		// builds the fragment. Its message 1 is queued by the fault-query button and removed by
		// event 340.
		@Override
		public void handleMessage (Message msg) {
			super.handleMessage(msg);
			if ( msg.what == 1 ) {
				// The timeout may fire after the fragment has been detached, and the isAdded check
				// stops getActivity from being used then. Any message other than what 1 is
				// ignored.
				if (isAdded()) {
					TcnUtilityUI.getToast(getActivity(), getActivity().getString(R.string.background_drive_errcode_normal_cmx));
					if(search_error_text!=null){
						search_error_text.setText(getActivity().getString(R.string.background_drive_errcode_normal_cmx));
					}
				}
			}
		}
	};

}
