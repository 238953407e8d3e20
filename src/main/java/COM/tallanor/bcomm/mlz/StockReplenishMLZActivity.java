/*
 * Shows a stock-replenishment screen that draws the active slots (coils) of one cabinet group as
 * up to eight floor rows. Each row has a floor fill button and two strips of slot cells, and each
 * cell has + and − buttons. onResume loads the group list and the coil list, adds group tabs only
 * when there are two or more groups, then appendNewRow rebuilds the grid; tapping a tab reloads
 * the coils for that group and rebuilds again. Every generated button carries a string tag (cb,
 * bm, st, sb or ad plus a number, or reqAll/reqClean), and the one shared click listener parses
 * that tag to choose a board request. Vend events 213, 214, 285 and 341 find slot buttons by their
 * st tag in m_list_btn_slot and rewrite their text, so that list must always match the grid on
 * screen.
 */
package com.tallanor.bcomm.mlz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.controller.GropInfoBack;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.titlebar.Titlebar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StockReplenishMLZActivity extends ActivityBase{
	private static final String TAG = "StockReplenishActivity";
	
	/**
	 * Reset to 0 in onResume and set from a tapped cb tag; reqClean passes it to the drive and
	 * machine fault clears.
	 */
	private int m_mchGrpId = 0; //货柜分组ID
	/**
	 * Wall-clock time of the latest ACTION_DOWN, read by the 215 idle check. While it is still 0
	 * (no touch yet), the elapsed time is huge, so the first check after 60 s finishes the screen.
	 */
	private long m_lCurrentTime = 0;
	/**
	 * Static, so all instances of this activity share it; it is set to the size of the coil list
	 * each time that list is reloaded.
	 */
	private static int m_listData_count = 0;
	/**
	 * Group tab buttons, rebuilt by setCabinet; null until the first call with two or more groups.
	 */
	private List<Button> m_list_btn_cb = null;
	/**
	 * Floor fill buttons (tag bm), emptied and refilled by each appendNewRow call.
	 */
	private List<Button> m_list_btn_floor = null;
	/**
	 * Slot info buttons (tag st) that vend events search to update text; they get no click
	 * listener.
	 */
	private List<Button> m_list_btn_slot = null;
	/**
	 * The − (sb) and + (ad) buttons of every slot cell, two per cell.
	 */
	private List<Button> m_list_btn_ad_sb = null;
	/**
	 * Coil list for the group on screen; reqAll fills it and reqClean takes its clear range from
	 * its first and last entries.
	 */
	private List<Coil_info> m_list_aliveCoil = null;
	
	/**
	 * One builder reused by every getSpanPaySlotString call, created on first use.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	/**
	 * Single size span for the slot number, created on first use and re-attached on each call.
	 */
	private AbsoluteSizeSpan m_textSizeSpan = null;
	
	private Titlebar m_Titlebar = null;
	private LinearLayout rep_cabinet = null;
	private LinearLayout rep_set = null;
	private LinearLayout m_table = null;
	private Button rep_btn_all = null;//全部补货
	private Button rep_btn_clean_fault = null;//清除错误
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取屏幕方向，设置横屏或者竖屏
		String screen_orientation = TcnShareUseData.getInstance().getScreenOrientation();
		// Index 0 of the configured orientation values means portrait; any other stored value
		// gives landscape.
		if(screen_orientation.equals(TcnCommon.SCREEN_ORIENTATION[0]))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.background_goods_stockreplenish_layout);
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "StockReplenishActivity onCreate()");
		
		m_Titlebar = (Titlebar)findViewById(R.id.goods_stockreplenish_titlebar);
		m_Titlebar.setButtonType(2);
		m_Titlebar.setButtonName(getString(R.string.background_menu_replenish_goods)); 
		// Title bar clicks go to MenuSetTitleBarListener, which closes the screen for button id 1.
		m_Titlebar.setTitleBarListener(m_TitleBarListener);
		
		rep_cabinet = (LinearLayout)findViewById(R.id.rep_cabinet);//柜子分组信息
		rep_set = (LinearLayout)findViewById(R.id.rep_set); //按钮组
		m_table = (LinearLayout)findViewById(R.id.dictTable); //货
		
		rep_btn_all = (Button)findViewById(R.id.rep_btn_all);
		// The shared listener dispatches on the tag string, so these literal tags must match the
		// checks in BtnOnClickListener.
		rep_btn_all.setTag("reqAll");
		rep_btn_all.setOnClickListener(m_BtnOnClickListener);
		
		rep_btn_clean_fault = (Button)findViewById(R.id.rep_btn_clean_fault);
		rep_btn_clean_fault.setTag("reqClean");
		rep_btn_clean_fault.setOnClickListener(m_BtnOnClickListener);
		
		/**
		 * 获取是否要人为登录补货,如果是则设置60s延迟检测无操作退出界面。
		 */
		Intent intent = getIntent();
		if(null != intent){
			String loginMart = intent.getStringExtra("repLogin");
			if("repLogin".equals(loginMart)){
				// Posts event 215 with param1 1 after 60 s. VendListener either finishes the
				// screen or posts it again, so the idle check repeats every 60 s until the screen
				// closes.
				TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1, 60*1000, null);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
		// Registering here lets vend events update the grid while the screen is shown; onDestroy
		// unregisters it.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		
		List<GropInfoBack> grpList = UIComBack.getInstance().getGroupListAll();
		// setCabinet returns early with fewer than two groups, so a single-group machine shows no
		// tabs.
		setCabinet(grpList);
		// With several groups the coils of group 0 are loaded, and the tab whose tag is cb0 (the
		// group with ID 0) is dimmed as selected.
		if(grpList.size() > 1){ //多分组，获取分组0的商品数据
			m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(0); //获取活动货道信息
			m_listData_count = m_list_aliveCoil.size();
			setCabinetSelected("cb0");
		}else{
			m_list_aliveCoil = TcnBoardIF.getInstance().getAliveCoil(); //获取活动货道信息
			m_listData_count = TcnBoardIF.getInstance().getAliveCoilCount();
		}
		// Both branches show group 0, so the fault-clearing group id is reset to match.
		m_mchGrpId = 0;
		// appendNewRow removes the previous grid first, so rebuilding on every resume does not
		// stack rows.
		appendNewRow(m_table, m_list_aliveCoil);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		//注销监听
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		
		//取消标题栏按键监听
		if(null != m_Titlebar){
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		
		// Generated buttons drop their click listener before their list is cleared and released.
		if(null != m_list_btn_cb){
			for(Button btn : m_list_btn_cb){
				btn.setOnClickListener(null);
			}
			m_list_btn_cb.clear();
			m_list_btn_cb = null;
		}
		if(null != m_list_btn_floor){
			for(Button btn : m_list_btn_floor){
				btn.setOnClickListener(null);
			}
			m_list_btn_floor.clear();
			m_list_btn_floor = null;
		}
		if(null != m_list_btn_ad_sb){
			for(Button btn : m_list_btn_ad_sb){
				btn.setOnClickListener(null);
			}
			m_list_btn_ad_sb.clear();
			m_list_btn_ad_sb = null;
		}
		// Slot info buttons never got a listener, so their list is only cleared.
		if(null != m_list_btn_slot){
			m_list_btn_slot.clear();
			m_list_btn_slot = null;
		}
		
		if(null != rep_btn_all){
			rep_btn_all.setOnClickListener(null);
			rep_btn_all = null;
		}
		
		if(null != rep_btn_clean_fault){
			rep_btn_clean_fault.setOnClickListener(null);
			rep_btn_clean_fault = null;
		}
		
		// After these fields are nulled, the grid cannot be rebuilt or respond to clicks on this
		// instance.
		m_BtnOnClickListener = null;
		m_vendListener = null;
		m_table = null;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN refreshes the idle clock, so a drag lasting past 60 s counts from its
		// start.
		if(MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN){
			m_lCurrentTime = System.currentTimeMillis();
		}
		// The event always goes on to the normal dispatch; recording the time does not consume it.
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true as soon as a button whose tag equals mTag is found, and false for an empty list
	 * or no match. Buttons with a null tag never match, but mTag itself must not be null.
	 */
	private boolean isContainBtn(List<Button> listBtn, String mTag){
		boolean isHave = false;
		for(Button btn : listBtn){
			if(mTag.equals(btn.getTag())){
				isHave = true;
				break;
			}
		}
		return isHave;
	}
	
	/**
	 * Returns the first button whose tag equals mTag, or null. The range form of setBtnStock
	 * relies on the null to skip coils that have no cell in the current grid.
	 */
	private Button getContainBtn(List<Button> listBtn, String mTag){
		Button g_btn = null;
		Iterator<Button> it = listBtn.iterator();
		while (it.hasNext()) {
			Button btn = it.next();
			if(mTag.equals(btn.getTag())){
				g_btn = btn;
				break;
			}
		}
		return g_btn;
	}
	
	/**
	 * Rewrites the first button tagged mTag using the stock passed in, not the coil's stored
	 * quantity, and takes id, capacity and work status from coil_info. coil_info is read only when
	 * a button matches.
	 */
	private void setBtnStock(List<Button> listBtn, String mTag, int stock, Coil_info coil_info){
		for(Button btn : listBtn){
			if(mTag.equals(btn.getTag())){
				setSlotData(btn, coil_info.getCoil_id(), stock, coil_info.getCapacity(), coil_info.getWork_status());
				break;
			}
		}
	}
	
	/**
	 * Bounds are inclusive. For example, 21..23 looks up st21, st22 and st23 and refreshes each
	 * one found from fresh board coil info; start greater than end does nothing.
	 */
	private void setBtnStock(List<Button> listBtn, int coil_id_start, int coil_id_end){
		for (int i = coil_id_start; i <= coil_id_end; i++) {
			Button btn = getContainBtn(listBtn, "st"+i);
			if(null != btn){
				Coil_info coil_info = TcnBoardIF.getInstance().getCoilInfo(i);
				setSlotData(btn, coil_info.getCoil_id(), coil_info.getExtant_quantity(), coil_info.getCapacity(), coil_info.getWork_status());
			}
		}
	}
	
	private void setFloorBtn(int index, LinearLayout data_layout){
		// Width comes from UIComBack and height is a fixed 400, so one button spans the full
		// height of its floor row.
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxWidth(), 400);
		btnLp.setMargins(2, 0, 2, 0);
		Button btn = new Button(this);
		btn.setText(getString(R.string.background_req_no)+String.valueOf(index)+getString(R.string.background_req_floor_fill));
		btn.setTextSize(UIComBack.getInstance().getFitScreenTextSize22());
		btn.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		btn.setBackgroundResource(R.drawable.ui_base_btn_selector);
		btn.setTextColor(Color.parseColor("#ffffff"));
		// Floor number n in tag bmn is turned back into coils (n-1)*20+1 to n*20 by the click
		// listener.
		btn.setTag("bm"+index);
		btn.setOnClickListener(m_BtnOnClickListener);
		
		data_layout.addView(btn, btnLp); //bm:货柜第几层补满btn
		// m_list_btn_floor must already exist; appendNewRow creates it before any floor button is
		// added.
		m_list_btn_floor.add(btn);
	}
	
	/**
	 * Builds one slot cell: a RelativeLayout holding the info button in the centre, + at the top
	 * and − at the bottom. The cell is added to data_layout at a fixed height of 194.
	 */
	private void setSlotInfoBtn(int coil_id, int stock, int capacity, int alive_flag, LinearLayout data_layout) {
		RelativeLayout relative = new RelativeLayout(this);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), 194);
		btnLp.setMargins(2, 0, 2, 0);
		// In each block of twenty ids, the first ten align to the top of the row and the second
		// ten to the bottom. For example, coil 35 is in 31–40 and goes to the bottom. Ids above
		// 100 or at most 0 keep the default gravity.
		if((0 < coil_id && coil_id <= 10) || (20 < coil_id && coil_id <= 30) ||  (40 < coil_id && coil_id <= 50) 
			    || (60 < coil_id && coil_id <= 70) || (80 < coil_id && coil_id <= 90)){ 
			btnLp.gravity = Gravity.TOP;
		}else if((10 < coil_id && coil_id <= 20) || (30 < coil_id && coil_id <= 40) || (50 < coil_id && coil_id <= 60)
				|| (70< coil_id && coil_id <= 80) || (90< coil_id && coil_id <= 100)){
			btnLp.gravity = Gravity.BOTTOM;
		}
		
		Button btn = new Button(this);
		btn.setTextSize(UIComBack.getInstance().getFitScreenTextSize18());
		btn.setGravity(Gravity.CENTER_HORIZONTAL);
		btn.setText(getSpanPaySlotString(coil_id, stock, capacity, alive_flag));

		// A fault colour wins over stock. For example, work status 3 with stock 5 is red; status 0
		// with stock 0 is dark orange; status 0 with stock 4 uses the normal colour.
		if(0 != alive_flag){ //0 正常  ，其他非正常
			btn.setBackgroundResource(R.color.background_red);
		}else{
			if(0 >= stock){ //无库存显示缺货颜色
				btn.setBackgroundResource(R.color.background_darkorange);
			}else{
				btn.setBackgroundColor(Color.parseColor("#3f5f77")); //st:货道btn
			}
		}
		btn.setTextColor(Color.parseColor("#ffffff"));
		// Vend events build "st"+coil id to find this button again, so the tag format must not
		// change.
		btn.setTag("st"+coil_id);
		
		RelativeLayout.LayoutParams lp01=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIComBack.getInstance().getRepGoodsPxSlotTextHeight());
		relative.addView(btn,lp01);
		lp01.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Only the info button goes into m_list_btn_slot, the list that vend events search.
		m_list_btn_slot.add(btn);
		
		RelativeLayout.LayoutParams lp02=new RelativeLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxAddSubHeight());
		lp02.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		Button btnDe = new Button(this);
		btnDe.setText("-");
		btnDe.setTextColor(Color.parseColor("#ffffff"));
		btnDe.setTextSize(UIComBack.getInstance().getFitScreenTextSize24());
		btnDe.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
		// The sb prefix plus coil id makes the listener send a one-unit stock decrease for that
		// coil.
		btnDe.setTag("sb"+coil_id);//sb:货道减1btn
		btnDe.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		btnDe.setOnClickListener(m_BtnOnClickListener);
		relative.addView(btnDe,lp02);
		m_list_btn_ad_sb.add(btnDe);
		
		RelativeLayout.LayoutParams lp03 =null;
		// For locales other than Chinese the + button gets a fixed height of 38 instead of the
		// add/sub height used by the − button.
		if(!Locale.getDefault().getLanguage().equals("zh")){
			lp03=new RelativeLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), 38);
		}else{
			lp03 = new RelativeLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxAddSubHeight());
		}
		lp03.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Button btnIn = new Button(this);
		btnIn.setText("+");
		btnIn.setTextSize(UIComBack.getInstance().getFitScreenTextSize24());
		btnIn.setTextColor(Color.parseColor("#ffffff"));
		btnIn.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
		// The ad prefix plus coil id makes the listener send a one-unit stock increase for that
		// coil.
		btnIn.setTag("ad"+coil_id);//ad:货道加1btn
		btnIn.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		btnIn.setOnClickListener(m_BtnOnClickListener);
		relative.addView(btnIn,lp03);
		m_list_btn_ad_sb.add(btnIn);
		
		// Uses btnLp, whose gravity picks the top or bottom side of the row for this cell.
		data_layout.addView(relative, btnLp);
	}
	
	private void setSlotData(Button btn, int coil_id, int stock, int capacity, int work_status){
		// A null button (no matching cell) is ignored.
		if(null != btn){
			btn.setText(getSpanPaySlotString(coil_id, stock, capacity, work_status));
		}
	}
	
	/**
	 * Builds the cell text: slot number, stock, capacity, then a fault line or an out-of-stock
	 * line. For example, slot 12, stock 5, capacity 10, status 0 on a screen type other than 7
	 * gives "12", a blank line, then the stock line with 5 and the capacity line with 10.
	 */
	private SpannableStringBuilder getSpanPaySlotString(int slotPos, int iNum_errSta, int capacity, int faultCode){
		
		if(null == m_stringBuilder){
			m_stringBuilder = new SpannableStringBuilder();
		}
		
		if(null == m_textSizeSpan){
			m_textSizeSpan = new AbsoluteSizeSpan(UIComBack.getInstance().getFitScreenTextSize26());
		}
		
		// Text and spans both go, so the size span from the previous call is attached fresh below.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans(); //移除所有span。
		
		m_stringBuilder.append(String.valueOf(slotPos));
		// len counts only the digits of the slot number. For example, slot 105 gives 3, so the
		// large span never covers the newline.
		int len = m_stringBuilder.length();
		m_stringBuilder.append("\n");
		
		// The blank line is added only in the case with no trailing fault or out-of-stock line.
		// Every case then has four lines (number, stock, capacity, plus blank, fault or no-goods),
		// except on screen type 7.
		if(7 != TcnBoardIF.getInstance().getScreenType() && 0 == faultCode && 0 < iNum_errSta){ //屏幕类型7跳过
			m_stringBuilder.append("\n");
		}
		
		m_stringBuilder.append(getString(R.string.background_req_stock)); //库存
		m_stringBuilder.append(String.valueOf(iNum_errSta));
		
		m_stringBuilder.append("\n");
		// Chinese uses the capacity string resource; other languages get the literal "cap:".
		if(TcnBoardIF.getInstance().isZh()){
			m_stringBuilder.append(getString(R.string.background_req_capacity)); //容量:
		}else{
			m_stringBuilder.append("cap:");
		}
		m_stringBuilder.append(String.valueOf(capacity));
		
		// A non-zero status shows its number on a fault line, and the out-of-stock line is then
		// left out even when stock is 0.
		if(0 != faultCode){
			m_stringBuilder.append("\n");
			m_stringBuilder.append(getString(R.string.background_req_fault)); //故障:
			m_stringBuilder.append(String.valueOf(faultCode));
		}else{
			if(0 >= iNum_errSta){
				m_stringBuilder.append("\n");
				m_stringBuilder.append(getString(R.string.background_req_no_goods)); //无货
			}
		}
		
		// slotPos 使用大号字体
		m_stringBuilder.setSpan(m_textSizeSpan, 0, len,  SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return m_stringBuilder;
	}
	
	/**
	 * 设置货柜分组信息
	 */
	private void setCabinet(List<GropInfoBack> grpList) {
		// With fewer than two groups nothing changes, so tabs from an earlier call stay as they
		// were.
		if(null == grpList || grpList.size() < 2){
			return;
		}
		//创建行的layout
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
		btnLp.setMargins(1, 0, 1, 0);
		int size = grpList.size();
		// Tabs share the row equally. For example, 3 groups give each tab a weight of about 0.333.
		float weight = 1.0f/size;
		btnLp.weight = weight;
		btnLp.gravity = Gravity.CENTER;
		
		if(null == m_list_btn_cb){
			m_list_btn_cb = new ArrayList<Button>();
		}else{
			//移除之前添加的分组按钮，避免重复添加
			for(Button btn : m_list_btn_cb){
				rep_cabinet.removeView(btn);
			}
		}
		// Runs in both branches, so the list only ever holds the tabs now in rep_cabinet.
		m_list_btn_cb.clear();
		
		for(GropInfoBack grpInfo : grpList){
			Button btn = new Button(this);
			btn.setTextSize(UIComBack.getInstance().getFitScreenTextSize26());
			btn.setTextColor(Color.parseColor("#ffffff"));
			btn.setText(grpInfo.getShowText());
			btn.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
			// The listener parses the number after "cb" back into the group id, so getID must give
			// an integer.
			btn.setTag("cb"+grpInfo.getID()); //cb:柜子分组btn
			btn.setOnClickListener(m_BtnOnClickListener);
			rep_cabinet.addView(btn, btnLp);
			m_list_btn_cb.add(btn);
		}
	}
	
	private void setCabinetSelected(String mTag) {
		// With no tabs, or only one, there is nothing to highlight.
		if(null == m_list_btn_cb || m_list_btn_cb.size() < 2){
			return;
		}
		
		for(Button btn : m_list_btn_cb){
			if(mTag.equals(btn.getTag())){
				// The selected tab is dimmed to 0.6 alpha and every other tab is restored to full
				// opacity.
				btn.setAlpha(0.6f);
			}else{
				btn.setAlpha(1.0f);
			}
		}
	}
	
	/*
	 * 添加多列数据
	 */
	private void appendNewRow(LinearLayout layout, List<Coil_info> list_data){
		// 清空布局内容
		layout.removeAllViews();
		// Removes any grid from an earlier call before the floor rows are rebuilt.
		layout.removeAllViewsInLayout();
		
		if(null == m_list_btn_floor){
			m_list_btn_floor = new ArrayList<Button>();
		}else{
			// Old floor buttons are detached from the listener before the list is reused, because
			// they are about to leave the screen.
			for(Button btn : m_list_btn_floor){
				btn.setOnClickListener(null);
			}
		}
		m_list_btn_floor.clear();
		
		if(null == m_list_btn_ad_sb){
			m_list_btn_ad_sb = new ArrayList<Button>();
		}else{
			for(Button btn : m_list_btn_ad_sb){
				btn.setOnClickListener(null);
			}
		}
		// Cleared on every call, even when a new list was just created, so the list only holds
		// buttons from this build.
		m_list_btn_ad_sb.clear();
		
		if(null == m_list_btn_slot){
			m_list_btn_slot = new ArrayList<Button>();
		}
		// Emptied before the early return below, so an empty coil list leaves vend events nothing
		// to update.
		m_list_btn_slot.clear();

		// A null or empty list leaves the table blank, with no floor rows.
		if (null == list_data || list_data.size() < 1) {
			return;
		}
		
		// 每层起始下标：遍历完数据未进入下一层时为 -1（或 0），不再继续添加后续层
		int sta_coil1 = 0;
		LinearLayout j_line_data = new LinearLayout(this);
		j_line_data.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data.setPadding(5, 5, 5, 5);
		LinearLayout j_line_l = new LinearLayout(this);
		j_line_l.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lineLp.setMargins(2, 3, 2, 3);
		LinearLayout j_sub_line_up = new LinearLayout(this);
		LinearLayout j_sub_line = new LinearLayout(this);
		// Floor 1 takes entries in list order until the first coil whose id modulo 140 exceeds 20;
		// that index is where floor 2 starts.
		for (int i = 0; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 20){//超过20进入下一层
				sta_coil1 = i;
				break;
			}
			// The floor button is the first child of the row, placed to the left of the two
			// strips.
			if (i == 0) {
				setFloorBtn(1, j_line_data);
			}
			// Ids 1–10, 21–30 and so on up to 121–130 go to the upper strip; 11–20 up to 131–140
			// go to the lower strip. Ids outside 1–140 match neither strip and get no cell.
			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line);
			}
		}

		// The upper strip is added first, so for example ids 1–10 appear above 11–20.
		j_line_l.addView(j_sub_line_up, lineLp);
		j_line_l.addView(j_sub_line, lineLp);
		j_line_data.addView(j_line_l);
		layout.addView(j_line_data);
		// When the loop reached the end of the list without a break, sta_coil1 is still 0 and no
		// second floor is built. For example, ids 1..25 break at index 20 (coil 21), so floor 2
		// starts there.
		if(sta_coil1 < 1)
			return;

		LinearLayout j_line_data2 = new LinearLayout(this);
		LinearLayout j_line_l2 = new LinearLayout(this);
		j_line_data2.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data2.setPadding(5, 5, 5, 5);
		j_line_l2.setOrientation(LinearLayout.VERTICAL);

		int sta_coil2 = -1;
		LinearLayout j_sub_line_up2 = new LinearLayout(this);
		LinearLayout j_sub_line2 = new LinearLayout(this);
		// Floor 2 starts at the coil that ended floor 1 and runs until an id modulo 140 exceeds
		// 40.
		for (int i = sta_coil1; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 40){//超过40进入下一层
				sta_coil2 = i;
				break;
			}
			
			// Only the first coil of this floor adds the floor button, so each row has exactly
			// one.
			if (sta_coil1 == i){
				setFloorBtn(2, j_line_data2);
			}

			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up2);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line2);
			}
		}

		j_line_l2.addView(j_sub_line_up2, lineLp);
		j_line_l2.addView(j_sub_line2, lineLp);
		j_line_data2.addView(j_line_l2);
		layout.addView(j_line_data2);
		// sta_coil2 stays -1 if floor 2 used up the list, which stops the build here.
		if(sta_coil2 < 1)
			return;

		LinearLayout j_line_data3 = new LinearLayout(this);
		LinearLayout j_line_l3 = new LinearLayout(this);
		j_line_data3.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data3.setPadding(5, 5, 5, 5);
		j_line_l3.setOrientation(LinearLayout.VERTICAL);

		int sta_coil3 = -1;
		LinearLayout j_sub_line_up3 = new LinearLayout(this);
		LinearLayout j_sub_line3 = new LinearLayout(this);
		// Floor 3 covers coils until an id modulo 140 exceeds 60.
		for (int i = sta_coil2; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 60){//超过60进入下一层
				sta_coil3 = i;
				break;
			}
			
			if (sta_coil2 == i) {
				setFloorBtn(3, j_line_data3);
			}

			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up3);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line3);
			}
		}

		j_line_l3.addView(j_sub_line_up3, lineLp);
		j_line_l3.addView(j_sub_line3, lineLp);
		j_line_data3.addView(j_line_l3);
		layout.addView(j_line_data3);
		// Same stop rule: no break in floor 3 means no floor 4.
		if(sta_coil3 < 1)
			return;
		
		LinearLayout j_line_data4 = new LinearLayout(this);
		LinearLayout j_line_l4 = new LinearLayout(this);
		j_line_data4.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data4.setPadding(5, 5, 5, 5);
		j_line_l4.setOrientation(LinearLayout.VERTICAL);

		int sta_coil4 = -1;
		LinearLayout j_sub_line_up4 = new LinearLayout(this);
		LinearLayout j_sub_line4 = new LinearLayout(this);
		// Floor 4 covers coils until an id modulo 140 exceeds 80.
		for (int i = sta_coil3; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 80){//超过80进入下一层
				sta_coil4 = i;
				break;
			}
			
			if (sta_coil3 == i) {
				setFloorBtn(4, j_line_data4);
			}

			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up4);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line4);
			}
		}

		j_line_l4.addView(j_sub_line_up4, lineLp);
		j_line_l4.addView(j_sub_line4, lineLp);
		j_line_data4.addView(j_line_l4);
		layout.addView(j_line_data4);
		if(sta_coil4 < 1)
			return;
		
		LinearLayout j_line_data5 = new LinearLayout(this);
		LinearLayout j_line_l5 = new LinearLayout(this);
		j_line_data5.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data5.setPadding(5, 5, 5, 5);
		j_line_l5.setOrientation(LinearLayout.VERTICAL);

		int sta_coil5 = -1;
		LinearLayout j_sub_line_up5 = new LinearLayout(this);
		LinearLayout j_sub_line5 = new LinearLayout(this);
		// Floor 5 covers coils until an id modulo 140 exceeds 100.
		for (int i = sta_coil4; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 100){//超过100进入下一层
				sta_coil5 = i;
				break;
			}
			
			if (sta_coil4 == i) {
				setFloorBtn(5, j_line_data5);
			}

			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up5);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line5);
			}
		}

		j_line_l5.addView(j_sub_line_up5, lineLp);
		j_line_l5.addView(j_sub_line5, lineLp);
		j_line_data5.addView(j_line_l5);
		layout.addView(j_line_data5);
		if(sta_coil5 < 1)
			return;
		
		LinearLayout j_line_data6 = new LinearLayout(this);
		LinearLayout j_line_l6 = new LinearLayout(this);
		j_line_data6.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data6.setPadding(5, 5, 5, 5);
		j_line_l6.setOrientation(LinearLayout.VERTICAL);

		int sta_coil6 = -1;
		LinearLayout j_sub_line_up6 = new LinearLayout(this);
		LinearLayout j_sub_line6 = new LinearLayout(this);
		// Floor 6 covers coils until an id modulo 140 exceeds 120.
		for (int i = sta_coil5; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 120){//超过120进入下一层
				sta_coil6 = i;
				break;
			}
			
			if (sta_coil5 == i) {
				setFloorBtn(6, j_line_data6);
			}
			
			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up6);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line6);
			}
		}

		j_line_l6.addView(j_sub_line_up6, lineLp);
		j_line_l6.addView(j_sub_line6, lineLp);
		j_line_data6.addView(j_line_l6);
		layout.addView(j_line_data6);
		if(sta_coil6 < 1)
			return;
		
		LinearLayout j_line_data7 = new LinearLayout(this);
		LinearLayout j_line_l7 = new LinearLayout(this);
		j_line_data7.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data7.setPadding(5, 5, 5, 5);
		j_line_l7.setOrientation(LinearLayout.VERTICAL);

		int sta_coil7 = -1;
		LinearLayout j_sub_line_up7 = new LinearLayout(this);
		LinearLayout j_sub_line7 = new LinearLayout(this);
		// Floor 7 starts at the index where floor 6 broke off and gets floor button 7.
		for (int i = sta_coil6; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 140){
				sta_coil7 = i;
				break;
			}
			
			if (sta_coil6 == i) {
				setFloorBtn(7, j_line_data7);
			}

			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up7);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line7);
			}
		}

		j_line_l7.addView(j_sub_line_up7, lineLp);
		j_line_l7.addView(j_sub_line7, lineLp);
		j_line_data7.addView(j_line_l7);
		layout.addView(j_line_data7);
		if(sta_coil7 < 1)
			return;
		
		LinearLayout j_line_data8 = new LinearLayout(this);
		LinearLayout j_line_l8 = new LinearLayout(this);
		j_line_data8.setOrientation(LinearLayout.HORIZONTAL);
		j_line_data8.setPadding(5, 5, 5, 5);
		j_line_l8.setOrientation(LinearLayout.VERTICAL);

		int sta_coil8 = -1;
		LinearLayout j_sub_line_up8 = new LinearLayout(this);
		LinearLayout j_sub_line8 = new LinearLayout(this);
		// Floor 8 starts at the index where floor 7 broke off and gets floor button 8.
		for (int i = sta_coil7; i < list_data.size(); i++) {
			Coil_info coilInfo = list_data.get(i);
			if((coilInfo.getCoil_id() % 140) > 160){
				sta_coil8 = i;
				break;
			}
			
			if (sta_coil7 == i) {
				setFloorBtn(8, j_line_data8);
			}

			if ((0 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 10)
					|| (20 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 30)
					|| (40 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 50)
					|| (60 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 70)
					|| (80 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 90)
					|| (100 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 110)
					|| (120< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 130)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line_up8);
			} else if ((10 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 20)
					|| (30 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 40)
					|| (50 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 60)
					|| (70 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 80)
					|| (90 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 100)
					|| (110 < coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 120)
					|| (130< coilInfo.getCoil_id() && coilInfo.getCoil_id() <= 140)) {
				setSlotInfoBtn(coilInfo.getCoil_id(), coilInfo.getExtant_quantity(), coilInfo.getCapacity(), coilInfo.getWork_status(), j_sub_line8);
			}
		}

		j_line_l8.addView(j_sub_line_up8, lineLp);
		j_line_l8.addView(j_sub_line8, lineLp);
		j_line_data8.addView(j_line_l8);
		// The eighth row is the last one this method builds; no ninth floor exists.
		layout.addView(j_line_data8);
	}

	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener{

		@Override
		public void onClick(View view, int buttonId) {
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick buttonId: " + buttonId);
			// Only button id 1 is handled; any other id is just logged.
			if(1 == buttonId){
				finish();
			}
		}
	}

	private BtnOnClickListener m_BtnOnClickListener = new BtnOnClickListener(); 
	private class BtnOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Every view given this listener got a String tag from this class, so the cast holds.
			String mTag = (String) v.getTag();
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mTag: " + mTag);
			
			if(mTag.equals("reqAll")){ //补货所有
				// Sends the whole displayed coil list to be filled to capacity.
				TcnBoardIF.getInstance().reqFillStockToCapacity(m_list_aliveCoil);
				
			}else if(mTag.equals("reqClean")){ //清除错误 故障
				int start_coil = 0;
				int end_coil = 0;
				// With an empty or null coil list, no clear request is sent at all.
				if(null != m_list_aliveCoil && m_list_aliveCoil.size() > 0){
					start_coil = m_list_aliveCoil.get(0).getCoil_id();
					// The range runs from the first to the last entry, so it follows list order.
					// For example, a list with ids 1 to 60 clears slot faults on 1–60.
					end_coil = m_list_aliveCoil.get(m_list_aliveCoil.size()-1).getCoil_id();
						
					TcnBoardIF.getInstance().reqClearSlotFaults(start_coil, end_coil);
					// Drive and machine faults are cleared by group id, not by slot range.
					TcnBoardIF.getInstance().reqCleanDriveFaults(m_mchGrpId);
					TcnBoardIF.getInstance().reqCleanMachine(m_mchGrpId);
				}
			}else if(mTag.startsWith("cb")){ //商品分组ID
				setCabinetSelected(mTag);
				// For tag cb2 this gives group 2, which becomes the group for later fault clears.
				int grpId = Integer.valueOf(mTag.substring(2).trim());
				m_mchGrpId = grpId;
				m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(grpId);
				m_listData_count = m_list_aliveCoil.size();
				// Rebuilding replaces the grid, and with it the st buttons that vend events
				// search.
				appendNewRow(m_table, m_list_aliveCoil);
			}else if(mTag.startsWith("bm")){ //按层根据货道容量补满货
				int tmp = Integer.valueOf(mTag.substring(2).trim());
				// For example, bm3 gives coils 41 to 60, the same id band that floor 3 shows.
				int coilStart = (tmp-1)*20+1;
				int coilEnd = tmp*20;
				TcnBoardIF.getInstance().reqFillStockToCapacity(coilStart,coilEnd);
			}else if(mTag.startsWith("sb")){ //减少货道1库存
				int tmp = Integer.valueOf(mTag.substring(2).trim());
				// The button text is not changed here; it changes only if a vend event later
				// rewrites it.
				TcnBoardIF.getInstance().reqSubStock(tmp);
			}else if(mTag.startsWith("ad")){ //增加货道1库存
				int tmp = Integer.valueOf(mTag.substring(2).trim());
				// As with the − button, the displayed count changes only through a later vend
				// event.
				TcnBoardIF.getInstance().reqAddStock(tmp);
			}
		}
	}
	
	private VendListener m_vendListener = new VendListener(); 
	private class VendListener implements TcnBoardIF.VendEventListener{
		@Override
		public void VendEvent(VendEventInfo tcnVendEventInfo) {

			int vendInfoID = tcnVendEventInfo.m_iEventID;
			
			switch(vendInfoID){
			// Events 285 and 341 carry an inclusive coil range in param1 and param2; each coil
			// with a cell is refreshed from board info.
			case 285:
				setBtnStock(m_list_btn_slot, tcnVendEventInfo.m_lParam1, tcnVendEventInfo.m_lParam2);
				break;
			case 341:
				setBtnStock(m_list_btn_slot, tcnVendEventInfo.m_lParam1, tcnVendEventInfo.m_lParam2);
				break;
			// Events 213 and 214 carry a coil id in param1 and a stock value in param2; the
			// capacity and status shown still come from board info.
			case 213:
				setBtnStock(m_list_btn_slot, "st"+tcnVendEventInfo.m_lParam1, tcnVendEventInfo.m_lParam2, TcnBoardIF.getInstance().getCoilInfo(tcnVendEventInfo.m_lParam1));
				break;
			case 214:
				setBtnStock(m_list_btn_slot, "st"+tcnVendEventInfo.m_lParam1, tcnVendEventInfo.m_lParam2, TcnBoardIF.getInstance().getCoilInfo(tcnVendEventInfo.m_lParam1));
				break;
			case 371:
				// Only param1 value 2 closes the screen; other values are ignored.
				if(2 == tcnVendEventInfo.m_lParam1){
					finish();
				}
				break;
			case 215:
				// 60s 检测用户是否长时间无操作，是则退出，否则继续延迟检测
				if(Math.abs(System.currentTimeMillis() - m_lCurrentTime) > 60*1000 && 1 == tcnVendEventInfo.m_lParam1){
					finish();
					break;
				}
				// Reposting keeps the 60 s check running for as long as the screen stays open.
				TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1, 60*1000, null);
				break;
			default:
				break;
			}//end of switch
		}
	 }
}
