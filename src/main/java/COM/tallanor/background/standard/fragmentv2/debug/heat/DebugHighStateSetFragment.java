/*
 * Builds a debug screen that queries and sets board parameters, runs lifter actions, reads drive
 * info and status, and clears drive faults, all through the TcnBoardIF singleton. initView binds
 * five ButtonEditNewSelectD controls to one shared ButtonEditClickListener. That listener reads
 * the selected items and typed values, then either calls a TcnBoardIF request or, when
 * isMenuUseEventBus is true, posts a MessageFromUI0203Bcc on EventBus. Replies arrive
 * asynchronously in VendListener, which is registered in onResumeLazy and removed in onPauseLazy.
 * It switches on the event ID and writes text into views, or, for board type 2576, decodes a bit
 * mask into the status list through Data.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromUI0203Bcc;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DebugHighStateSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

	/**
	 * Log tag passed to every TcnBoardIF logger call made here.
	 */
	private final static String TAG = "DebugHighStateSetFragment" ;

	/**
	 * Set in onCreateViewLazy. Data needs it for its string lookups, so Data must not run before
	 * the view is created.
	 */
	private Context mContext;


	private Button btn_query;
	private Button btn_clear;
	private Button btn_all_query;
	private TextView work_fragment_text3;
	private TextView work_fragment_text4;
	private TextView work_fragment_text6;
	private TextView work_fragment_text7;

	private TextView work_fragment_text5;
	private TextView menu_ys_query_drive_back_info;
	private ButtonEditNewSelectD menu_ys_query_drive_slot_info;

	private ButtonEditNewSelectD menu_ys_query_drive_info;

	private ButtonEditNewSelectD menu_ys_action;

	private ButtonEditNewSelectD menu_ys_query_param;

	private ButtonEditNewSelectD menu_ys_set_param_select;

	private TextView menu_ys_action_info;
	private TextView menu_ys_query_back_info;
	private TextView menu_ys_set_param_info;

	private TextView	debug_state_text;
	private TextView	debug_title_text;
	private TextView	debug_title3_text;
	private TextView	debug_title5_text;
	private TextView	debug_title6_text;
	private TextView	debug_title7_text;
	private TextView	debug_title8_text;
	private TextView	debug_title9_text;

	private TextView debug_state_goods_text;
	private TextView debug_state_csd_text;
	private TextView debug_state_fjs_text;

	private TextView debug_title1_text ;

	private TextView	debug_state_lhb_text;

	private int clickId 	= 0;

	/**
	 * Index picked in whichever select dialog is open. It is a field because the item-click and OK
	 * callbacks of the dialog both use it; showSelectDialog resets it to 0 on each opening.
	 */
	private int singleitem 	= 0;
	/**
	 * Text size applied to the select controls when the background language is not "zh"; the "zh"
	 * branch uses a literal 24 instead.
	 */
	private int textSize = 16;
	/**
	 * Set true in onResumeLazy. The first event 389 with sub-code 221 or 129 and non-empty text
	 * clears it and is not shown in menu_ys_query_back_info.
	 */
	private boolean isFirst = false ;

	/**
	 * Visible only for board type 2576, where it shows the rows built by Data; every other type
	 * shows debug_title9_text in its place.
	 */
	private RecyclerView guangjian_recycler;

	private StatusInfoAdapter adapter;
	/**
	 * Backing rows for the status adapter. Data clears and refills this list in place, then calls
	 * notifyDataSetChanged.
	 */
	private List<StatusInfoBean> list = new ArrayList<>();
	/**
	 * The only cmdType showSetConfirm acts on; it is also the id passed to showLoading for set and
	 * lift progress.
	 */
	private final static int CMD_SET_PARAMETERS = 5;
	/**
	 * A single instance is shared by all five select controls and is detached from each of them in
	 * onDestroyViewLazy.
	 */
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	/**
	 * Kept as one field so that registerListener in onResumeLazy and unregisterListener in
	 * onPauseLazy act on the same object.
	 */
	private VendListener m_vendListener = new VendListener();

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);

		// The layout must be set before initView, because every findViewById there looks inside
		// it.
		setContentView(R.layout.bstand_v2_fragment_debug_high_state_set);
		mContext = getContext();
		initView();
	}

	/**
	 * Looks up all views, picks the list or text panel by board type, and configures each select
	 * control's type, texts, input type and listener. It then scales text by language and attaches
	 * the adapter to the recycler.
	 */
	private void initView() {
		btn_all_query = (Button) findViewById(R.id.btn_all_query);
		work_fragment_text3 = (TextView) findViewById(R.id.work_fragment_text3);
		work_fragment_text4 = (TextView) findViewById(R.id.work_fragment_text4);
		work_fragment_text6 = (TextView) findViewById(R.id.work_fragment_text6);
		work_fragment_text7 = (TextView) findViewById(R.id.work_fragment_text7);
		work_fragment_text5 = (TextView) findViewById(R.id.work_fragment_text5);
		debug_title_text = (TextView) findViewById(R.id.debug_title_text);
		debug_title1_text = (TextView) findViewById(R.id.debug_title1_text);
		debug_title3_text = (TextView) findViewById(R.id.debug_title3_text);
		debug_title5_text = (TextView) findViewById(R.id.debug_title5_text);
		debug_title6_text = (TextView) findViewById(R.id.debug_title6_text);
		debug_title7_text = (TextView) findViewById(R.id.debug_title7_text);
		debug_title8_text = (TextView) findViewById(R.id.debug_title8_text);
		debug_title9_text = (TextView) findViewById(R.id.debug_title9_text);
		debug_state_goods_text = (TextView) findViewById(R.id.debug_state_goods_text);
		debug_state_csd_text = (TextView) findViewById(R.id.debug_state_csd_text);
		debug_state_fjs_text = (TextView) findViewById(R.id.debug_state_fjs_text);
		debug_state_lhb_text = (TextView) findViewById(R.id.debug_state_lhb_text);

		menu_ys_query_drive_back_info = (TextView) findViewById(R.id.menu_ys_query_drive_back_info);

		guangjian_recycler = (RecyclerView) findViewById(R.id.guangjian_recycler);

		// The board type decides which panel is visible. Data fills the recycler for type 2576;
		// VendListener writes comma-split text into debug_title9_text for the others.
		if(TcnShareUseData.getInstance().getYsBoardType() == 2576){
			debug_title9_text.setVisibility(View.GONE);
			guangjian_recycler.setVisibility(View.VISIBLE);
		}else{
			debug_title9_text.setVisibility(View.VISIBLE);
			guangjian_recycler.setVisibility(View.GONE);
		}

		menu_ys_query_drive_slot_info = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_query_drive_slot_info);
		if (null != menu_ys_query_drive_slot_info) {
			// Multi-group stands use a different button type number on each control than
			// single-group ones. Here that is 6 instead of 5.
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_query_drive_slot_info.setButtonType(6);
			} else {
				menu_ys_query_drive_slot_info.setButtonType(5);
			}
			menu_ys_query_drive_slot_info.setButtonQueryText( R.string.background_drive_query );
			
			menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
		}
		

		menu_ys_query_drive_info = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_query_drive_info);
		if (null != menu_ys_query_drive_info) {
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_query_drive_info.setButtonType(4);
			} else {
				menu_ys_query_drive_info.setButtonType(2);
			}
			menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
			menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
			menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
		}
		
		
		menu_ys_query_param = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_query_param);
		if (null != menu_ys_query_param) {
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_query_param.setButtonType(9);
			} else {
				menu_ys_query_param.setButtonType(8);
			}
			menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_ys_query_param.setButtonQueryTextColor("#ffffff");
			// Query input accepts unsigned digits only.
			menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
		}
		
		
		menu_ys_set_param_select = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_set_param_select);
		if (null != menu_ys_set_param_select) {
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_set_param_select.setButtonType(9);
			} else {
				menu_ys_set_param_select.setButtonType(8);
			}
			menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_skin_setting));
			menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
			// The set-value input also allows a sign, so negative parameter values can be typed.
			menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}

		
		menu_ys_action = (ButtonEditNewSelectD) findViewById(R.id.menu_ys_action);
		if (null != menu_ys_action) {
			if(UIComBack.getInstance().isMutiGrpStand()){
				menu_ys_action.setButtonType(9);
			} else {
				menu_ys_action.setButtonType(8);
			}
			menu_ys_action.setButtonQueryText( getString(R.string.background_lift_execution) );
			menu_ys_action.setButtonQueryTextColor("#ffffff");
			menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_action.setButtonListener(m_ButtonEditClickListener);
		}
		
		
		menu_ys_action_info 		= (TextView) findViewById(R.id.menu_ys_action_info);
		
		menu_ys_query_back_info = (TextView) findViewById(R.id.menu_ys_query_back_info);
		menu_ys_set_param_info = (TextView) findViewById(R.id.menu_ys_set_param_info);

		debug_state_text = (TextView) findViewById(R.id.debug_state_text);
		
		btn_query = (Button) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(this);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);
		btn_all_query.setOnClickListener(this);

		// Any language other than "zh" shrinks the plain views, the two buttons and the select
		// controls' three text parts to textSize (16); "zh" sets only the select controls, to 24.
		if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			setTextListSize(work_fragment_text6,work_fragment_text7,work_fragment_text5,work_fragment_text3,work_fragment_text4,
					menu_ys_query_back_info,menu_ys_set_param_info,menu_ys_action_info,menu_ys_query_drive_back_info,debug_title_text,debug_title1_text,
					debug_title3_text,debug_title5_text,debug_title6_text,debug_title7_text,debug_title8_text,debug_state_text,debug_state_goods_text,
					debug_state_csd_text,debug_state_fjs_text,debug_state_lhb_text);
			setButtonListSize(btn_query,btn_clear);
			menu_ys_query_drive_slot_info.setButtonEditTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);
			menu_ys_query_drive_slot_info.setButtonInputTextSize(textSize);

			menu_ys_query_drive_info.setButtonEditTextSize(textSize);
			menu_ys_query_drive_info.setButtonNameTextSize(textSize);
			menu_ys_query_drive_info.setButtonInputTextSize(textSize);

			menu_ys_action.setButtonEditTextSize(textSize);
			menu_ys_action.setButtonNameTextSize(textSize);
			menu_ys_action.setButtonInputTextSize(textSize);

			menu_ys_query_param.setButtonEditTextSize(textSize);
			menu_ys_query_param.setButtonNameTextSize(textSize);
			menu_ys_query_param.setButtonInputTextSize(textSize);

			menu_ys_set_param_select.setButtonEditTextSize(textSize);
			menu_ys_set_param_select.setButtonNameTextSize(textSize);
			menu_ys_set_param_select.setButtonInputTextSize(textSize);

		}else{
			menu_ys_query_drive_slot_info.setButtonEditTextSize(24);
			menu_ys_query_drive_slot_info.setButtonNameTextSize(24);
			menu_ys_query_drive_slot_info.setButtonInputTextSize(24);

			menu_ys_query_drive_info.setButtonEditTextSize(24);
			menu_ys_query_drive_info.setButtonNameTextSize(24);
			menu_ys_query_drive_info.setButtonInputTextSize(24);

			menu_ys_action.setButtonEditTextSize(24);
			menu_ys_action.setButtonNameTextSize(24);
			menu_ys_action.setButtonInputTextSize(24);

			menu_ys_query_param.setButtonEditTextSize(24);
			menu_ys_query_param.setButtonNameTextSize(24);
			menu_ys_query_param.setButtonInputTextSize(24);

			menu_ys_set_param_select.setButtonEditTextSize(24);
			menu_ys_set_param_select.setButtonNameTextSize(24);
			menu_ys_set_param_select.setButtonInputTextSize(24);
		}

		// The recycler is set up on every board type, even when it stays hidden, so Data always
		// has an adapter to notify.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		guangjian_recycler.setLayoutManager(layoutManager);
		adapter = new StatusInfoAdapter(getContext(),list);
		guangjian_recycler.setAdapter(adapter);
		guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		// Events reach this fragment only between resume and pause.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		// Set before the delayed query, so the automatic reply is the one that gets suppressed.
		isFirst = true ;
		// The runnable fires after 5000 ms. Nothing removes it on pause, so the request is still
		// sent if the fragment pauses sooner; the reply then finds no listener here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Same sub-code choice as btn_all_query: 129 for board type 2576, 221 otherwise.
				if(TcnShareUseData.getInstance().getYsBoardType() == 2576){
					TcnBoardIF.getInstance().reqQueryParameters(-1,129);
				}else{
					TcnBoardIF.getInstance().reqQueryParameters(-1,221);
				}

			}
		},5000);
	}
	
	@Override
	protected void onPauseLazy() {
		super.onPauseLazy();
		// Stops VendListener from touching views while the fragment is not resumed.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}
	
	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Each control is detached from the shared click listener and its field is nulled.
		// Controls already missing from the layout are skipped.
		if( null != menu_ys_query_drive_slot_info){
			menu_ys_query_drive_slot_info.removeButtonListener();
			menu_ys_query_drive_slot_info = null ;
		}

		if( null != menu_ys_query_drive_info){
			menu_ys_query_drive_info.removeButtonListener();
			menu_ys_query_drive_info = null ;
		}
		
		if( null != menu_ys_action){
			menu_ys_action.removeButtonListener();
			menu_ys_action = null ;
		}
		
		if( null != menu_ys_query_param){
			menu_ys_query_param.removeButtonListener();
			menu_ys_query_param = null ;
		}
		
		if( null != menu_ys_set_param_select){
			menu_ys_set_param_select.removeButtonListener();
			menu_ys_set_param_select = null ;
		}
	}

	// 按位解析状态值并刷新状态列表
	private void Data(String result)
	{
		// result must be a decimal integer within int range, or Integer.valueOf throws before the
		// list is touched.
		int intdata =Integer.valueOf(result);
		// Each reply fully replaces the previous rows instead of appending.
		list.clear();
		// Four labels are shared by all rows. Bits 0x0020 and 0x0040 use fault/normal; the other
		// eleven use the no/off pair.
		String no = mContext.getString(R.string.no);
		String off = mContext.getString(R.string.off);
		String fault = mContext.getString(R.string.bstand_over_debug_hint146);
		String normal = mContext.getString(R.string.bstand_over_debug_hint147);

		// Thirteen bits, 0x0001 through 0x1000, are tested in fixed order, one row per bit, and
		// higher bits are ignored. For example, 33 (0x21) gives row 1 "no", rows 2–5 "off", row 6
		// fault, row 7 normal and rows 8–13 "off".
		if((intdata & (0x0001)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133),off));
		}
		if((intdata & (0x0002)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134),off));
		}
		if((intdata & (0x0004)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135),off));
		}

		if((intdata & (0x0008)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint136),off));
		}
		if((intdata & (0x0010)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint137),off));
		}
		if((intdata & (0x0020)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138),fault));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint138),normal));

		}
		if((intdata & (0x0040)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139),fault));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint139),normal));

		}
		if((intdata & (0x0080)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint140),off));
		}
		if((intdata & (0x0100)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint141),off));
		}
		if((intdata & (0x0200)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint142),off));
		}
		if((intdata & (0x0400)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint143),off));
		}
		if((intdata & (0x0800)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint144),off));
		}
		if((intdata & (0x1000)) !=0){
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145),no));
		}else {
			list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint145),off));
		}

		// Refreshes the recycler after the list is rebuilt; without it the old rows stay on
		// screen.
		adapter.notifyDataSetChanged();

	}

	/** 显示设置对话框界面 */
	private void showSelectDialog(final int typeSet, String msgInfo, final TextView editSet, String strParamFirst, final String [] listSet)
	{
		// A null list opens no dialog.
		if( null == listSet ) {
			return ;
		}
		
		// Every caller here passes an empty strParamFirst, so no item is pre-checked. Pressing OK
		// without tapping an item therefore writes listSet[0].
		singleitem = 0;
		int selectedNum = -1 ;
		
		// Only an exact, case-sensitive match pre-checks an item, and the first match wins.
		if( null != strParamFirst && strParamFirst.length() > 0 ) {
			for (int i = 0; i < listSet.length; i++)
			{
				if (listSet[i].equals(strParamFirst))
				{
					selectedNum = i;
					break;
				}
			}
		}
		 AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	        builder.setTitle(msgInfo);

	        // 设置一个下拉的列表选择项
	        builder.setSingleChoiceItems(listSet, selectedNum, new DialogInterface.OnClickListener()
			{
	            @Override
				public void onClick(DialogInterface dialog, int which)
	            {
	                // Only records the tap; the target view changes only when OK is pressed.
	                singleitem = which ;
	            }
	        });
	        
	        builder.setPositiveButton( getString( R.string.background_backgroound_ensure ) , new DialogInterface.OnClickListener()
			{
	            @Override
				public void onClick(DialogInterface dialog, int which)
	            {
	            	// The chosen display text, including any "~" suffix, goes into the target
	            	// view. The click handler strips the suffix later when it sends.
	            	editSet.setText(listSet[singleitem]);

			    	// The query-parameter and set-parameter controls mirror each other's second
			    	// field, so a parameter picked in one also shows in the other. Picks into the
			    	// group fields are not mirrored.
			    	if( editSet == menu_ys_query_param.getButtonEditSecond()) {
			    		menu_ys_set_param_select.getButtonEditSecond().setText(listSet[singleitem]) ;
			    	} else if( editSet == menu_ys_set_param_select.getButtonEditSecond() ) {
			    		menu_ys_query_param.getButtonEditSecond().setText(listSet[singleitem]) ;
			    	}
			    	
	            }
	        });
	        // Cancel leaves the target view unchanged.
	        builder.setNegativeButton( getString( R.string.background_backgroound_cancel ) , new DialogInterface.OnClickListener()
			{
	            @Override
				public void onClick(DialogInterface dialog, int which)
	            {
	            	
	            }
	        });
	        builder.show();
	}
	
	
	/** 显示设置信息对话框 */
	private void showSetConfirm(final int cmdType,final String grp, final String data1, final String data2)
	{
        // Confirmation step before a parameter write. grp holds the group number as text in
        // multi-group mode and "" otherwise, data1 is the parameter number, and data2 is the typed
        // value.
        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
        builder.setTitle(getString(R.string.background_drive_modify_ask));

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure ), new DialogInterface.OnClickListener()
		{
            @Override
			public void onClick(DialogInterface dialog, int which)
            {
            	// A digital group sends to that group, and anything else sends -1. If data2 is not
            	// numeric, nothing is sent and the loading view below does not open.
            	if( CMD_SET_PARAMETERS == cmdType) {
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

					if( TcnBoardIF.getInstance().isDigital(grp)
							&& TcnBoardIF.getInstance().isNumeric(data2)){
						TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " +  data2);
						// data1 comes from the text before the first "~" of the selected parameter
						// item; Integer.parseInt throws if it is not a plain integer.
						TcnBoardIF.getInstance().reqSetParameters( Integer.valueOf(grp), Integer.parseInt(data1), data2 );
					} else if( TcnBoardIF.getInstance().isNumeric(data2)){
						TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " +  data2);
						TcnBoardIF.getInstance().reqSetParameters( -1, Integer.parseInt(data1), data2 );
					}
				}
            	
    			// The loading view stays up until VendListener receives event 394, which hides it.
    			if( TcnBoardIF.getInstance().isNumeric(data2)) {
    				showLoading(getString(R.string.background_drive_setting), CMD_SET_PARAMETERS);
    			}
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel ), new DialogInterface.OnClickListener()
		{
            @Override
			public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }

		
		/**
		 * Dispatches the composite controls by view id and subId. In this code, subId 0 is the
		 * action button, 3 opens the group list into the first field, and 4 opens the item list
		 * into the second field.
		 */
		private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener
		{
			@Override
			public void onClick(View buttonViewEdit, int subId)
			{
				if (null == buttonViewEdit) {
					return;
				}
				
				// Rapid repeat taps are dropped before any request goes out.
				if ( TcnUtilityUI.isFastClick() ) {
			  		return;
			  	}
				
				int id = buttonViewEdit.getId();
				if (R.id.menu_ys_query_drive_info == id) {
					if ( 0 == subId ) { //查询
				    	// Clears the previous reply so a stale value is not mistaken for the new
				    	// one.
				    	menu_ys_query_drive_back_info.setText("");
				    	
				    	// Multi-group boards need a group. getGroupListYsBoard turns the shown
				    	// group text into the number sent with the request.
				    	if( UIComBack.getInstance().isMutiGrpYsBoard() ) {
				    	    int nType = 0x00 ;
				    		String strParam = menu_ys_query_drive_info.getButtonEditText();
				    		if( null != strParam && strParam.length() >= 1 ) {
				    			nType = UIComBack.getInstance().getGroupListYsBoard( strParam );
				    			TcnBoardIF.getInstance().reqQueryMachineInfo(nType);
				    		} else {
				    			TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno) );
				    		}
				    	} else {
							if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
							// On the EventBus path the request is posted as a message with code
							// 101 and no group (-1), instead of calling the board directly.
							EventBus.getDefault().post(new MessageFromUI0203Bcc(
									50,0,101,
									-1,-1,-1,-1L,false,null,null,null,null,
									null,null));
							} else {
							TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
							}
						}
				    	
				    	
					} else if ( 3 == subId ) { //选择
						// The typeSet argument of -1 is not read by showSelectDialog.
						showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow() );
					}
				} else if (R.id.menu_ys_action == id) {

				    if ( 0 == subId ) { //查询
					    	menu_ys_action_info.setText("");
					    	
					    	if( UIComBack.getInstance().isMutiGrpYsBoard() ) {
					    	    int nType = 0x00 ;
					    		String strParamFirst = menu_ys_action.getButtonEditText();
					    		if( null != strParamFirst && strParamFirst.length() >= 1 ) {
					    			nType = UIComBack.getInstance().getGroupListYsBoard( strParamFirst );
					    			
					    			// The floor number is the text before the first "~", trimmed;
					    			// for example, "3 ~ top" sends 3.
					    			String strParamSecond = menu_ys_action.getButtonEditTextSecond();
									if( null != strParamSecond && strParamSecond.length() >= 1 ) {
									    String strParam = menu_ys_action.getButtonEditInputText();
									    
									    if( strParamSecond.contains("~") ) {
									    	strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
								    	}
									        
									    if( null != strParam && strParam.length() >= 1 ) {
									    	// When a value is typed, the four-argument lift call
									    	// is used with a trailing 0; otherwise only group and
									    	// floor are sent.
									    	TcnBoardIF.getInstance().reqLifterUp( nType, Integer.parseInt( strParamSecond ), Integer.parseInt( strParam ), 0 );
									    } else {
									    	TcnBoardIF.getInstance().reqLifterUp( nType, Integer.parseInt( strParamSecond ) );
									    }
										
									}else {
					    				TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_floor_no));
						    		}
					    		} else {
					    			TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno) );
					    		}
					    	} else {
			    			// Single-group items are split on "~". "1~2~5~x" gives data1 "1",
			    			// data2 "2" and data3 "5". "1~2~#x" takes data3 from the input box.
			    			// "1~2~x" leaves data3 null and writes "2" into the box. "7~x" leaves
			    			// both data2 and data3 null.
			    			String strParam = menu_ys_action.getButtonEditTextSecond();
					    	if( null != strParam && strParam.length() >= 1 ) {
					    		String data1 = null;
					    		String data2 = null;
					    		String data3 = null;
					    		
					    		String strParamSecond = strParam ;
								if( strParamSecond.contains("~") ) {
									data1 = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
									strParamSecond = strParamSecond.substring( strParamSecond.indexOf("~") + 1);
									
									if( strParamSecond.contains("~") ) {
										data2 = strParamSecond.substring(0, strParamSecond.indexOf("~") ).trim();
										strParamSecond = strParamSecond.substring( strParamSecond.indexOf("~") + 1);
										
										// The "#" test runs on the untrimmed remainder, so a space
										// before "#" sends it down the "~" branch instead.
										if(strParamSecond.startsWith("#")) {
											data3 = menu_ys_action.getButtonEditInputText();
										} else {
											if( strParamSecond.contains("~") ) {
												data3 = strParamSecond.substring( 0, strParamSecond.indexOf("~")).trim();
												// 8192 型板子的 "Test Step" 项不回填输入框
												if (TcnShareUseData.getInstance().getYsBoardType() == 8192) {
													if(!strParamSecond.contains("Test Step"))
														menu_ys_action.setButtonEditInputText(data3);
												} else {
													menu_ys_action.setButtonEditInputText(data3);
												}
											}else{
												menu_ys_action.setButtonEditInputText(data2);
											}
										}
										
									}
								}
								
								TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action" + " data1: " + data1 
										+ " data2: " + data2 + " data3: " + data3+" strParamSecond: "+strParamSecond);
								
								// If none of the three parts is numeric, the method returns
								// without a request or a toast.
								if( TcnBoardIF.getInstance().isDigital(data1)
									|| TcnBoardIF.getInstance().isDigital(data2)
									|| TcnBoardIF.getInstance().isDigital(data3) ) {
										// Only a numeric first part, with no numeric second part,
										// gives the short floor-only lift for group -1.
										if( TcnBoardIF.getInstance().isDigital(data1)
												&& !TcnBoardIF.getInstance().isDigital(data2) ) {
									    	TcnBoardIF.getInstance().reqLifterUp( -1, Integer.parseInt( data1 ) );
										} else {
											// This branch parses data1, data2 and data3 with
											// Integer.parseInt, so data1 and data2 must be numeric
											// here; a missing data3 is sent as 0.
											if( TextUtils.isEmpty(data3) ) {
												data3 = "0" ;
											}
											if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
												if (TcnShareUseData.getInstance().getYsBoardType() == 8192) {
													if(strParamSecond.contains("Test Step")){
														// For "Test Step" items the typed number goes in the
														// fourth slot; if it is not numeric, 1 is sent
														// instead.
														String inputText = menu_ys_action.getButtonEditInputText();
														if(TcnBoardIF.getInstance().isDigital(inputText)){
															EventBus.getDefault().post(new MessageFromUI0203Bcc(
																	50,0,110,
																	Integer.parseInt(data1),Integer.parseInt(data2),
																	Integer.parseInt(data3),Integer.parseInt(inputText),
																	false,null,null,null,null,
																	null,null));
														}else {
															EventBus.getDefault().post(new MessageFromUI0203Bcc(
																	50, 0, 110,
																	Integer.parseInt(data1), Integer.parseInt(data2),
																	Integer.parseInt(data3),1L,
																	false, null, null, null, null,
																	null, null));
														}
													}else{
														// Ordinary items on board type 8192 are posted with
														// code 100 and -1 in the fourth slot, the same as
														// other board types.
														EventBus.getDefault().post(new MessageFromUI0203Bcc(
																50,0,100,
																Integer.parseInt(data1),Integer.parseInt(data2),
																Integer.parseInt(data3),-1L,
																false,null,null,null,null,
																null,null));
													}

												} else {
													EventBus.getDefault().post(new MessageFromUI0203Bcc(
															50,0,100,
															Integer.parseInt(data1),Integer.parseInt(data2),
															Integer.parseInt(data3),-1L,
															false,null,null,null,null,
															null,null));
												}
												// Stops the direct reqLifterUp below from also
												// firing after the EventBus post.
												return;
											}
											
									    	TcnBoardIF.getInstance().reqLifterUp( -1, Integer.parseInt( data1 ), Integer.parseInt( data2 ), Integer.parseInt( data3 ) );
										}
									} else {
										return;
									}
							
								
					    		// Returns after any send, so the toast below is shown only when
					    		// the second field is empty.
					    		return;
							}
			    			
			    			TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_floor_no));
				    		}
					    } else if ( 3 == subId ) {
				    	showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow() );
				    } else if ( 4 == subId ) {
				    	// Floor choices come from getFloorAllData, and the pick fills the second
				    	// field.
				    	showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData() );
				    }
				} else if (R.id.menu_ys_query_param == id) {
					
				    if ( 0 == subId ) { //查询
					    	menu_ys_query_back_info.setText("");
					    	
					    	if( UIComBack.getInstance().isMutiGrpYsBoard() ) {
					    	    int nType = 0x00 ;
					    		String strParamFirst = menu_ys_query_param.getButtonEditText();
					    		if( null != strParamFirst && strParamFirst.length() >= 1 ) {
					    			nType = UIComBack.getInstance().getGroupListYsBoard( strParamFirst );
					    			
					    			String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
									if( null != strParamSecond && strParamSecond.length() >= 1 ) {
									    String strParam = menu_ys_query_param.getButtonEditInputText();
									    
									    if( strParamSecond.contains("~") ) {
									    	// Only the parameter number before "~" is sent.
									    	strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();;
									    }
									        
									    if( null != strParam && strParam.length() >= 1 ) {
									    	// A typed value adds a third argument to the query; an
									    	// empty input box sends group and parameter only.
									    	TcnBoardIF.getInstance().reqQueryParameters(nType,Integer.parseInt( strParamSecond ), Integer.parseInt( strParam ) );
									    } else {
									    	TcnBoardIF.getInstance().reqQueryParameters(nType,Integer.parseInt( strParamSecond ) );
									    }
										
									}else {
					    				TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
						    		}
					    		} else {
					    			TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno) );
					    		}
					    	} else {
					    		
					    		String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
								if( null != strParamSecond && strParamSecond.length() >= 1 ) {
								    String strParam = menu_ys_query_param.getButtonEditInputText();
								    
								    if( strParamSecond.contains("~") ) {
								    	strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();;
								    }
								        
								    if( null != strParam && strParam.length() >= 1 ) {
										if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
										// With a typed value, the EventBus message carries code
										// 2511, the parameter number and the value.
										EventBus.getDefault().post(new MessageFromUI0203Bcc(
										50,0,2511,
										Integer.parseInt( strParamSecond ), Integer.parseInt( strParam ),
												-1,-1L,false,null,null,
												null,null,null,null));
										} else {
								    	TcnBoardIF.getInstance().reqQueryParameters(-1,Integer.parseInt( strParamSecond ), Integer.parseInt( strParam ) );
										}
								    } else {
										if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
										EventBus.getDefault().post(new MessageFromUI0203Bcc(
										50,0,2511,
												Integer.parseInt( strParamSecond ), -1,
												-1,-1L,false,null,null,
												null,null,null,null));
											// Without this return, the direct query below would
											// also be sent after the post.
											return;
										}
										TcnBoardIF.getInstance().reqQueryParameters(-1,Integer.parseInt( strParamSecond ) );
								    }
									
								}else {
					    			TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
					    		}
					    	}
					    	
					} else if ( 3 == subId ) {
					    	showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow() );
					} else if ( 4 == subId ) {
					    	// Query and set share the same parameter list, and showSelectDialog
					    	// mirrors the pick into the other control.
					    	showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_YSBOARD );
					}
				} else if (R.id.menu_ys_set_param_select == id) {

    				if ( 0 == subId ) { //设置
					    	menu_ys_set_param_info.setText("");
					    	
					    	if( UIComBack.getInstance().isMutiGrpYsBoard() ) {
					    	    int nType = 0x00 ;
					    		String strParamFirst = menu_ys_set_param_select.getButtonEditText();
					    		if( null != strParamFirst && strParamFirst.length() >= 1 ) {
					    			nType = UIComBack.getInstance().getGroupListYsBoard( strParamFirst );
					    			
					    			String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
									if( null != strParamSecond && strParamSecond.length() >= 1 ) {
									    String strParam = menu_ys_set_param_select.getButtonEditInputText();
									    // The value must be non-empty before the confirm dialog
									    // opens. The "~" suffix is stripped only after that check.
									    if( null != strParam && strParam.length() >= 1 ) {
										    if( strParamSecond.contains("~") ) {
										    	strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();;
										    }
									    	// The group goes in as text, so showSetConfirm's
									    	// isDigital check sends the write to that group.
									    	showSetConfirm( CMD_SET_PARAMETERS, String.valueOf(nType), strParamSecond, strParam );
									    } else {
									    	TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
									    }
										
									}else {
					    				TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
						    		}
					    		} else {
					    			TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno) );
					    		}
					    	} else {
					    		
					    		String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
								if( null != strParamSecond && strParamSecond.length() >= 1 ) {
								    String strParam = menu_ys_set_param_select.getButtonEditInputText();
								    if( null != strParam && strParam.length() >= 1 ) {
									    if( strParamSecond.contains("~") ) {
									    	strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();;
									    }
								    	// The empty group string makes showSetConfirm send with
								    	// group -1.
								    	showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond, strParam );
								    } else {
								    	TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
								    }
									
								}else {
				    				TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_select_set_parameters));
					    		}
					    	}
					    	
					} else if ( 3 == subId ) {
					    	showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow() );
					} else if ( 4 == subId ) {
					    	showSelectDialog(-1, getString(com.tallanor.bcomm.R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_YSBOARD );
					}
				}
			}
		}
		
		/**
		 * Routes board events by m_iEventID. m_lParam1 selects the case within an event, m_lParam2
		 * is shown as a number and m_lParam4 as text.
		 */
		private class VendListener implements TcnBoardIF.VendEventListener {

			@Override
			public void VendEvent(VendEventInfo cEventInfo) {
				if (null == cEventInfo) {
					TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
					return;
				}
				// Every event is logged at error level before dispatch, including ones this screen
				// ignores.
				TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
				
				switch (cEventInfo.m_iEventID) {
				
				// Three steps run in order: the board-type panel update, the query reply text, and
				// a final overwrite when the sub-code is 4.
				case 389:
					// On board type 2576 only sub-code 129 feeds the bit mask to Data; other
					// sub-codes skip the list.
					if(TcnShareUseData.getInstance().getYsBoardType() == 2576){
						if (cEventInfo.m_lParam1 == 129) {
							String result = String.valueOf(cEventInfo.m_lParam2);
							Data(result);
						}
					}else{
						if (cEventInfo.m_lParam1 ==221) {

							String allData = cEventInfo.m_lParam4;

							if (debug_title9_text != null) {
								// Commas become blank lines, so "a,b" shows as "a", an empty line,
								// then "b".
								String data = allData.replace(",", "\n\n");
								debug_title9_text.setText(data);
							}
						}
					}
					
					// With no text in the reply, the numeric value is shown instead.
					if( TextUtils.isEmpty(cEventInfo.m_lParam4) ) {
						menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
					} else {
						// Suppression applies only to the two auto-query sub-codes. If
						// btn_all_query's reply arrives first, that reply is the one hidden.
						if (cEventInfo.m_lParam1 ==221 || cEventInfo.m_lParam1 ==129)
						{
							// 进入页面后自动查询的首次结果不显示
							if (isFirst) {
								isFirst = false;
							} else {
								menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam4));
							}
						}else{
							//正常的显示
							menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam4));
						}
					}
					
					// Sub-code 4 always ends with the numeric value, replacing any text written
					// above.
					if( cEventInfo.m_lParam1 == 4
							&& null != menu_ys_query_back_info ){
						menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
					}
					break;

				// Result of a parameter write. Both branches hide the loading view opened by
				// showSetConfirm; -10 shows the serial-port check toast instead of text.
				case 394:
					if( -10 == cEventInfo.m_lParam1 ) {
						hideLoading();
						TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport) );
					} else {
						hideLoading();
						menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
					}
					break;

				// Lift progress: 0 opens or keeps the loading view and shows text, 1 hides it and
				// shows the final text, and -10 hides it and shows the serial-port toast.
				case 382:

					if ( 0 == cEventInfo.m_lParam1 ) {
			    		showLoading(getString(R.string.background_lift_action), CMD_SET_PARAMETERS);
						menu_ys_action_info.setText(cEventInfo.m_lParam4);
					} else if( 1 == cEventInfo.m_lParam1 ) {
						hideLoading();
						menu_ys_action_info.setText(cEventInfo.m_lParam4);
					} else if( -10 == cEventInfo.m_lParam1 ) {
						hideLoading();
						TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport) );
					}
					
					break;

				// The numeric value goes to the drive-info box. On board type 2576, sub-code 129
				// also refreshes the status list.
				case 399:
					if (menu_ys_query_drive_back_info != null) {
						menu_ys_query_drive_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
					}
					if(TcnShareUseData.getInstance().getYsBoardType() == 2576 && cEventInfo.m_lParam1 == 129){
						String result = String.valueOf(cEventInfo.m_lParam2);
						Data(result);
					}
					break;

				// Text replies for these two events overwrite the drive-info box and the status
				// line.
				case 1370:
					menu_ys_query_drive_back_info.setText(cEventInfo.m_lParam4);
					break;

				case 1372:
					debug_state_text.setText(cEventInfo.m_lParam4);
					break;

				// Sub-code 1 shows the reply text, and 2 and 3 show fixed busy and receive-goods
				// notices. Unlike event 380, -10 here does not hide the loading view.
				case 388:
					if ( 1 == cEventInfo.m_lParam1 ) {
						debug_state_text.setText( cEventInfo.m_lParam4 );
					} else if ( 2 == cEventInfo.m_lParam1 ) {
						debug_state_text.setText( R.string.background_notify_sys_busy );
					} else if ( 3 == cEventInfo.m_lParam1 ) {
						debug_state_text.setText( R.string.background_notify_receive_goods );
					} else if ( -10 == cEventInfo.m_lParam1 ) {
						TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport) );
					}
					break;

				// Same mapping as event 388, but -10 also hides the loading view, and the notices
				// come from the bcomm resources.
				case 380:
					if ( 1 == cEventInfo.m_lParam1 ) {
						debug_state_text.setText( cEventInfo.m_lParam4 );
					} else if ( 2 == cEventInfo.m_lParam1 ) {
						debug_state_text.setText( com.tallanor.bcomm.R.string.background_notify_sys_busy );
					} else if ( 3 == cEventInfo.m_lParam1 ) {
						debug_state_text.setText( com.tallanor.bcomm.R.string.background_notify_receive_goods );
					} else if ( -10 == cEventInfo.m_lParam1 ) {
						hideLoading();
						TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport) );
					}
					break;

				default:
					break;
			}
		}	
		
	}

		
	/**
	 * Handles the three plain buttons. Each sends with group -1 and gets its reply through
	 * VendListener.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_query) {
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.btn_clear) {
			TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
		} else if (v.getId() == R.id.btn_all_query) {
			// Uses the same sub-code as the automatic query in onResumeLazy, so its reply is
			// handled the same way.
			if( TcnShareUseData.getInstance().getYsBoardType() == 2576){
				TcnBoardIF.getInstance().reqQueryParameters(-1,129);
			}else{
				TcnBoardIF.getInstance().reqQueryParameters(-1,221);
			}
		}
	}

	@Override
	protected String setMenuTitle() {
		// The menu title comes from a string resource instead of a fixed literal.
		return  getStringRes(R.string.bstand_over_debug_hint61);
	}

	@Override
	protected int setMenuID() {
		return 0;
	}
}
