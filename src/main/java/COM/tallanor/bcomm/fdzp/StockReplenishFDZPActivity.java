/*
 * Shows a restocking screen for the machine's slots and turns button presses into stock and fault
 * requests to the board interface. Every button shares one click listener that acts on the view's
 * String tag: fixed tags for the panel actions, and a prefix plus a number for cabinets ("cb"),
 * floors ("bm"), stock decrease ("sb") and increase ("ad"). onResume registers a vend-event
 * listener and loads the alive coil list; cabinet buttons replace that list and the group id used
 * by the fault-clearing requests. The vend listener rewrites slot labels when stock changes. It
 * also drives an idle timeout: message 215 is checked against the last touch time kept by
 * dispatchTouchEvent and is rescheduled until 60 seconds pass without a touch.
 */
package com.tallanor.bcomm.fdzp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.List;

public class StockReplenishFDZPActivity extends ActivityBase
{
	/**
	 * Handles title bar clicks; button id 1 closes the screen.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new  MenuSetTitleBarListener();
	
	private static final String TAG = "StockReplenishFDZPActivity";

	/**
	 * Shared by every clickable view here, so each view given this listener must carry a non-null
	 * String tag that onClick can cast and compare.
	 */
	private BtnOnClickListener m_BtnOnClickListener = new BtnOnClickListener();
	private VendListener m_vendListener = new VendListener();// B4售货事件监听
	
	/**
	 * Static, so the value is shared by all instances of this activity; it is reset from the
	 * current coil list in onResume and on each cabinet switch.
	 */
	private static int m_listData_count  = 0; //当前柜子货道数量
	/**
	 * Coils of the selected cabinet; "reqAll" fills all of them, and "reqClean" takes the ids of
	 * its first and last entries as the fault range.
	 */
	private List<Coil_info> m_list_aliveCoil;
	private List<Button> m_list_btn_floor; //楼层按键
	
	private LinearLayout rep_cabinet = null;
	private LinearLayout rep_set = null;
	/**
	 * Cabinet selector buttons tagged "cb" plus the group ID; setCabinet rebuilds them and
	 * setCabinetSelected dims the chosen one.
	 */
	private List<Button> m_list_btn_cb; // 多柜体按钮集合
	/**
	 * Slot label buttons tagged "st" plus the slot number; the setBtnStock overloads find them by
	 * that tag when stock events arrive.
	 */
	private List<Button> m_list_btn_slot; //货道信息按键
	/**
	 * Holds both the "sb" minus and "ad" plus buttons of every slot, so onDestroy can detach all
	 * their listeners in one pass.
	 */
	private List<Button> m_list_btn_ad_sb; //增减货
	/**
	 * Group id of the selected cabinet; it is passed to the drive and machine fault-clearing
	 * requests and reset to 0 on each resume.
	 */
	private int m_mchGrpId = 0;
	/**
	 * Time of the last ACTION_DOWN; stays 0 until the first touch, which the 215 timeout check
	 * compares against.
	 */
	private long m_lCurrentTime = 0;
	/** 货道字体对象 */
	private SpannableStringBuilder m_stringBuilder = null;
	/**
	 * getSpanPaySlotString clears and refills this same builder and span on every call, so a
	 * returned builder shows only the latest slot's text.
	 */
	private AbsoluteSizeSpan m_textSizeSpan = null; 
	
	//展示数据暂时写死
	private RecyclerView rv_goods_stockreplenish; //货道展示列表
	private StockreplenishAdapter stockreplenishAdapter; //货道展示适配器
	private List<String> list;// 展示数据

	private TextView tv_back ; //返回按键
	private TextView btn_back ;
	private Button rep_btn_all;//批量补货 
	private Button rep_btn_clean_fault;//清除故障 
	private Button btn_save;	//保存货道设置
	private Button btn_fill_up_list;//补货清单
	private ImageView ig_goods_stockreplenish_doubt;//帮助
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Entry 0 of SCREEN_ORIENTATION selects portrait; any other stored value falls through to
		// landscape.
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.background_goods_stockreplenish_zphf_layout);

		TcnBoardIF.getInstance().LoggerDebug(TAG, "StockReplenishFDZPActivity onCreate()");
		
		rep_cabinet = (LinearLayout)findViewById(R.id.rep_cabinet);
		
		rep_set = (LinearLayout)findViewById(R.id.rep_set);
		rep_btn_all = (Button)findViewById(R.id.rep_btn_all);
		// These tags are what BtnOnClickListener compares; btn_back and tv_back share "reqBack",
		// so either one closes the screen.
		rep_btn_all.setTag("reqAll");
		rep_btn_all.setOnClickListener(m_BtnOnClickListener);
		rep_btn_clean_fault = (Button)findViewById(R.id.rep_btn_clean_fault);
		rep_btn_clean_fault.setTag("reqClean");
		rep_btn_clean_fault.setOnClickListener(m_BtnOnClickListener);
		
		btn_back = (TextView)findViewById(R.id.btn_back);
		btn_back.setTag("reqBack");
		btn_back.setOnClickListener(m_BtnOnClickListener);
		tv_back = (TextView)findViewById(R.id.tv_back);
		tv_back.setTag("reqBack");
		tv_back.setOnClickListener(m_BtnOnClickListener);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setTag("reSave");
		btn_save.setOnClickListener(m_BtnOnClickListener);
		btn_fill_up_list = (Button)findViewById(R.id.btn_fill_up_list);
		btn_fill_up_list.setTag("reqFillupList");
		btn_fill_up_list.setOnClickListener(m_BtnOnClickListener);;
		ig_goods_stockreplenish_doubt = (ImageView)findViewById(R.id.ig_goods_stockreplenish_doubt);
		ig_goods_stockreplenish_doubt.setTag("reqHelp");
		ig_goods_stockreplenish_doubt.setOnClickListener(m_BtnOnClickListener);
		
		rv_goods_stockreplenish = (RecyclerView)findViewById(R.id.rv_goods_stockreplenish);
		rv_goods_stockreplenish.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The list is filled with four fixed strings, so the adapter gets four entries.
		list = new ArrayList<>();
		list.add("ss");
		list.add("sssss");
		list.add("sss");
		list.add("sss");
		stockreplenishAdapter = new StockreplenishAdapter(StockReplenishFDZPActivity.this, list);
		rv_goods_stockreplenish.setAdapter(stockreplenishAdapter);

		Intent intent = getIntent();	
		// The idle timeout starts only when the launching intent carries the extra "repLogin" with
		// that exact value; it posts message 215 with param 1 after 60*1000 ms.
		if(intent!=null){
			String repLogin = intent.getStringExtra("repLogin");
			if("repLogin".equals(repLogin)){
				//启动定时消息，60秒没有操作执行退出进货
				TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1, 60*1000, null);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
		//注册监听
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		
		//多柜体展示
		List<GropInfoBack> mGroupList= UIComBack.getInstance().getGroupListAll();
		// setCabinet builds selector buttons only when there are two or more groups; size() below
		// is read without a null check, so the group list must be non-null.
		setCabinet(mGroupList);
		// With several cabinets the first one's coils are loaded from UIComBack and the button
		// tagged "cb0" is highlighted; with one cabinet the coils and count come straight from the
		// board interface.
		if(mGroupList.size()>1){
			//两个以上的柜体
			m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(0);
			m_listData_count = m_list_aliveCoil.size();
			setCabinetSelected("cb"+0);
		}
		else{
			m_list_aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
			m_listData_count = TcnBoardIF.getInstance().getAliveCoilCount();
		}
		// Matches the cabinet loaded above, so fault clearing targets group 0 until another
		// cabinet button is pressed.
		m_mchGrpId = 0;
	}

	@Override
	protected  void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		// 注销监听
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		//清空按钮集合
		if (m_list_btn_cb != null) {
			// Listeners are detached before the lists are dropped; slot label buttons get no
			// listener, so their list is only cleared.
			for (Button btn : m_list_btn_cb) {
				btn.setOnClickListener(null);
			}
			m_list_btn_cb.clear();
			m_list_btn_cb = null;
		}
		if(m_list_btn_floor != null) {
			for (Button btn : m_list_btn_floor) {
				btn.setOnClickListener(null);
			}
			m_list_btn_floor.clear();
			m_list_btn_floor = null;
		}
		if(m_list_btn_ad_sb != null) {
			for (Button btn : m_list_btn_ad_sb) {
				btn.setOnClickListener(null);
			}
			m_list_btn_ad_sb.clear();
			m_list_btn_ad_sb = null;
		}
		if(m_list_btn_slot != null) {
			m_list_btn_slot.clear();
			m_list_btn_slot = null;
		}
		
		if(rep_btn_all!=null){
			rep_btn_all.setOnClickListener(null);
			rep_btn_all=null;
		}
		
		if(rep_btn_clean_fault!=null){
			rep_btn_clean_fault.setOnClickListener(null);
			rep_btn_clean_fault=null;
		}
		
		m_BtnOnClickListener = null;
		m_vendListener = null;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN refreshes the idle time; every event still goes on to the normal
		// dispatch, so touches work as usual.
		int action = MotionEventCompat.getActionMasked(ev);
		if (MotionEvent.ACTION_DOWN == action) {
			m_lCurrentTime = System.currentTimeMillis();
		}
		return super.dispatchTouchEvent(ev);
	}

	
	/**
	 * 判断是否包含已选定的按钮
	 * @param btns 按钮收集
	 * @param key 按钮tag
	 * @return
	 */
	private boolean isContainBtn(List<Button> btns, String key){
		// Linear scan comparing key.equals(tag), so a null key throws while buttons with null tags
		// simply do not match.
		boolean rel = false;
		for (Button btn : btns) {
			Object fBtnTag = btn.getTag();
			if(key.equals(fBtnTag)){
				rel = true;
				break;
			}
		}
		return rel;
	}
	
	/**
	 * 获取选定的按钮
	 * @param btns 按钮收集
	 * @param key 按钮tag
	 * @return
	 */
	private Button getContainBtn(List<Button> btns, String key){
		// Same scan as isContainBtn, but it returns the first button whose tag equals key, or null
		// when none matches; with duplicate tags the earliest button wins.
		Button btn = null;
		for (Button b : btns) {
			Object fBtnTag = b.getTag();
			if(key.equals(fBtnTag)){
				btn = b;
				break;
			}
		}
		return btn;
	}

	/***
	  *设置货道按钮数量,选取上次的展示样式&占位样式
	  * @param btns 按钮收集
	  * @param key 按钮tag
	  * @param stock 当前货道库存数量
	  * @param coil_info 设备信息
	  */
	private void setBtnStock(List<Button> btns, String key, int stock,Coil_info coil_info){
		// Returns quietly when no slot buttons exist yet, so stock events before the buttons are
		// built change nothing.
		if(btns == null){ //货道按钮尚未生成
			return;
		}
		for (Button btn : btns) {
			Object tag = btn.getTag();
			// Only the first matching button is updated; its label uses the stock passed in, while
			// the slot number, capacity and status come from coil_info, which must be non-null.
			if(key.equals(tag)){
				btn.setText(getSpanPaySlotString(coil_info.getCoil_id(), stock, coil_info.getCapacity(), coil_info.getWork_status()));
				break;
			}
		}
	}

	/**
	 * 刷新货道按钮数量,选取上次的展示样式&占位样式
	 *
	 * @param btns 按钮收集
	 * @param start 起始货道下标
	 * @param end 终止货道下标
	 */
	private void setBtnStock(List<Button> btns, int start, int end){
		if(btns == null){ //货道按钮尚未生成
			return;
		}
		// The range is inclusive, e.g. start 11 and end 20 refreshes st11 through st20; slots
		// without a button are skipped, and each label reads the coil's current stored quantity.
		for (int i = start; i <= end; i++) {
			String spaceBtnTag = "st"+i;
			Button btn = getContainBtn(btns, spaceBtnTag);
			if(btn != null){ //能找到货道，设置货道
				Coil_info coil_info = TcnBoardIF.getInstance().getCoilInfo(i);

				btn.setText(getSpanPaySlotString(coil_info.getCoil_id(), coil_info.getExtant_quantity(), coil_info.getCapacity(), coil_info.getWork_status()));
			}
		}
	}
	
	/**
	 * 设置层头部
	 * @param floor 层
	 */
	private void setFloorBtn(int floor, LinearLayout rep_bm){
		// Fixed 400 px height with width from UIComBack; the "bm" plus floor tag makes a click
		// fill that whole floor.
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxWidth(), 400);
		btnLp.setMargins(2, 0, 2, 0);
		Button btnFloor = new Button(this);
		String tip = this.getString(R.string.background_req_no) + String.valueOf(floor) + this.getString(R.string.background_req_floor_fill);
		btnFloor.setText(tip);
		btnFloor.setTextSize(UIComBack.getInstance().getFitScreenTextSize22());
		btnFloor.setGravity(Gravity.CENTER);
		btnFloor.setBackgroundResource(R.drawable.ui_base_btn_selector);
		btnFloor.setTextColor(Color.parseColor("#ffffff"));
		btnFloor.setTag("bm"+floor);
		btnFloor.setOnClickListener(m_BtnOnClickListener);
		rep_bm.addView(btnFloor, btnLp);
		// m_list_btn_floor must already exist; adding the button there lets onDestroy detach its
		// listener.
		m_list_btn_floor.add(btnFloor);
	}
	
	/**
	 * 
	 * @param slot 货道
	 * @param stock 库存
	 * @param capacity 容量
	 * @param fault 故障
	 * @param layout 所属层
	 */
	private void setSlotInfoBtn(int slot, int stock, int capacity, int fault, LinearLayout layout) {
		RelativeLayout rl = new RelativeLayout(this);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), 194);
		btnLp.setMargins(2, 0, 2, 0);
		// Slots alternate by tens: 1–10, 21–30, 41–50, 61–70 and 81–90 sit at the top, and 11–20
		// through 91–100 in the other decades sit at the bottom. For example, slot 15 goes to the
		// bottom and slot 25 to the top; numbers outside 1–100 get no gravity.
		if((slot > 0 && slot <=10) || (20 < slot && slot <= 30)|| (40 < slot && slot <= 50) || (60 < slot && slot <= 70) || (80 < slot && slot <= 90)){
			btnLp.gravity = Gravity.TOP;
		} else if((10 < slot && slot <=20)||(30 < slot && slot <= 40) || (50 < slot && slot <= 60) || (70 < slot && slot <= 80)|| (90 < slot && slot <= 100)){
			btnLp.gravity = Gravity.BOTTOM;
		}
		
		//--->start
		Button m_btnPaySlot = new Button(this);
		m_btnPaySlot.setTextSize(UIComBack.getInstance().getFitScreenTextSize18());
		m_btnPaySlot.setGravity(Gravity.CENTER_HORIZONTAL);
		m_btnPaySlot.setText(getSpanPaySlotString(slot, stock, capacity, fault));
		// Fault takes precedence over stock: a faulty slot is red even when empty, an empty
		// healthy slot is dark orange, and any other slot uses the fixed blue-grey.
		if(fault != 0){
			m_btnPaySlot.setBackgroundResource(R.color.background_red);
		}
		else if(stock <= 0){
			m_btnPaySlot.setBackgroundResource(R.color.background_darkorange);
		}
		else{
			m_btnPaySlot.setBackgroundColor(Color.parseColor("#3f5f77"));
		}
		m_btnPaySlot.setTextColor(Color.parseColor("#ffffff"));
		m_btnPaySlot.setTag("st"+slot);
		RelativeLayout.LayoutParams payBtnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIComBack.getInstance().getRepGoodsPxSlotTextHeight());
		rl.addView(m_btnPaySlot, payBtnLp);
		payBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		m_list_btn_slot.add(m_btnPaySlot);
		//<---end
		
		
		RelativeLayout.LayoutParams btnSubParams = new RelativeLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxAddSubHeight());
		// The minus button is pinned to the bottom of the cell and the plus button to the top,
		// with the centred label between them.
		btnSubParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		Button m_btnPaySlotSub = new Button(this);
		m_btnPaySlotSub.setText("-");
		m_btnPaySlotSub.setTextColor(Color.parseColor("#ffffff"));
		m_btnPaySlotSub.setTextSize(UIComBack.getInstance().getFitScreenTextSize24());
		m_btnPaySlotSub.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
		// The number after the two-letter prefix is parsed back into the slot number when the
		// button is clicked.
		m_btnPaySlotSub.setTag("sb"+slot);
		m_btnPaySlotSub.setGravity(Gravity.CENTER);
		m_btnPaySlotSub.setOnClickListener(m_BtnOnClickListener);
		rl.addView(m_btnPaySlotSub, btnSubParams);
		m_list_btn_ad_sb.add(m_btnPaySlotSub);
		
		RelativeLayout.LayoutParams btnAddParams = new RelativeLayout.LayoutParams(UIComBack.getInstance().getRepGoodsPxSlotWidth(), UIComBack.getInstance().getRepGoodsPxAddSubHeight());
		btnAddParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		Button m_btnPaySlotAdd = new Button(this);
		m_btnPaySlotAdd.setText("+");
		m_btnPaySlotAdd.setTextSize(UIComBack.getInstance().getFitScreenTextSize24());
		m_btnPaySlotAdd.setTextColor(Color.parseColor("#ffffff"));
		m_btnPaySlotAdd.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
		m_btnPaySlotAdd.setTag("ad"+slot);
		m_btnPaySlotAdd.setGravity(Gravity.CENTER);
		m_btnPaySlotAdd.setOnClickListener(m_BtnOnClickListener);
		rl.addView(m_btnPaySlotAdd, btnAddParams);
		m_list_btn_ad_sb.add(m_btnPaySlotAdd);
		
		layout.addView(rl, btnLp);
	}
	
	private void setSlotData(Button btn, int slot, int stock, int capacity, int fault) {
		if(null != btn) {
			btn.setText(getSpanPaySlotString(slot, stock, capacity, fault));
		}
	}
	
	/**
	 * 获取字符信息，支持换行
	 * @param slot 货道
	 * @param stock 库存
	 * @param capacity 容量
	 * @param fault 故障
	 * @return
	 */
	private SpannableStringBuilder getSpanPaySlotString(int slot, int stock, int capacity, int fault) {
		// Created lazily and then reused; the span size is read from getFitScreenTextSize26 only
		// once, on the first call.
		if(null == m_stringBuilder) {
			m_stringBuilder = new SpannableStringBuilder();
		}
		if(null == m_textSizeSpan) {
			m_textSizeSpan = new AbsoluteSizeSpan(UIComBack.getInstance().getFitScreenTextSize26());
		}
		// Both text and spans are cleared so nothing from the previous slot's label carries over.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();

		String teStr;

		teStr = String.valueOf(slot);
		m_stringBuilder.append(teStr);
		// Marks where the slot number ends, so only the number gets the larger size span applied
		// at the end.
		int span_end = m_stringBuilder.length();
		m_stringBuilder.append("\n");


		// On screen types other than 7, a healthy stocked slot gets a blank line, so every label
		// has four lines. Healthy gives number, blank, stock, capacity; faulty or empty gives
		// number, stock, capacity and a fault or no-goods line.
		if(7 != TcnBoardIF.getInstance().getScreenType()){
			if(0 == fault && stock > 0){
				m_stringBuilder.append("\n");
			}
		}

		m_stringBuilder.append(this.getString(R.string.background_req_stock));
		teStr =  String.valueOf(stock);
		m_stringBuilder.append(teStr);

		m_stringBuilder.append("\n");

		// The capacity caption comes from a string resource when isZh is true, otherwise from the
		// literal "cap:".
		if (TcnBoardIF.getInstance().isZh()) {
			m_stringBuilder.append(this.getString(R.string.background_req_capacity));
		} else {
			m_stringBuilder.append("cap:");
		}
		teStr =  String.valueOf(capacity);
		m_stringBuilder.append(teStr);

		// A fault line replaces the no-goods line, e.g. fault 3 with stock 0 shows the fault
		// caption followed by 3 and no empty notice.
		if(0 != fault){
			m_stringBuilder.append("\n");
			m_stringBuilder.append(this.getString(R.string.background_req_fault));
			teStr =  String.valueOf(fault);
			m_stringBuilder.append(teStr);
		}
		else if(stock <= 0){
			m_stringBuilder.append("\n");
			m_stringBuilder.append(this.getString(R.string.background_req_no_goods));
		}

		// For slot 12 the span covers characters 0 to 2, i.e. just "12"; EXCLUSIVE_EXCLUSIVE keeps
		// it from stretching over text added at either edge.
		m_stringBuilder.setSpan(m_textSizeSpan, 0, span_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return m_stringBuilder;
	}
	
	/**
	 * 补货面板点击事件集合类
	 *
	 */
	private class BtnOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			 // The cast and the equals calls below need a non-null String tag; a different tag
			 // type throws ClassCastException.
			 String tag = (String) view.getTag();
			 TcnBoardIF.getInstance().LoggerDebug(TAG,"onClick mTag: " + tag);

			// 点击处理
			if (tag.equals("reqAll")) {
				// 全部补货
				TcnBoardIF.getInstance().reqFillStockToCapacity(m_list_aliveCoil);
		    } else if (tag.equals("reqClean")){
		    	// 清除故障
		    	// 默认：把所有货道都清理故障
		    	if(null != m_list_aliveCoil && m_list_aliveCoil.size() > 0) {
		    		TcnBoardIF.getInstance().reqClearSlotFaults(m_list_aliveCoil.get(0).getCoil_id(), m_list_aliveCoil.get(m_list_aliveCoil.size() - 1).getCoil_id());
		    		TcnBoardIF.getInstance().reqCleanDriveFaults(m_mchGrpId);
					TcnBoardIF.getInstance().reqCleanMachine(m_mchGrpId); //清理硬件故障
		    	}
		    } else if (tag.startsWith("cb")) { // 切换柜体
		    	// For example, "cb3" dims every button except cb3, then makes group 3 the active
		    	// group and loads its coil list and count.
		    	setCabinetSelected(tag);
		    	String sFloor = tag.substring(2).trim();
	    		int currentFloor = Integer.valueOf(sFloor);
	    		m_mchGrpId = currentFloor;
	    		m_list_aliveCoil = UIComBack.getInstance().getAliveCoil(currentFloor);
	    		m_listData_count = m_list_aliveCoil.size();
		    } else if (tag.startsWith("bm")) { // 指定层补满
		    	// Floor n covers slots (n-1)*per+1 to n*per; with 10 per floor, "bm3" fills slots
		    	// 21 to 30. Both parses throw NumberFormatException on non-numeric text.
		    	String sFloor = tag.substring(2).trim();
	    		int currentFloor = Integer.valueOf(sFloor);
	    		int perFloorNumber = Integer.valueOf(TcnShareUseData.getInstance().getPerFloorNumber());
		    	TcnBoardIF.getInstance().reqFillStockToCapacity((currentFloor-1)*perFloorNumber + 1, currentFloor * perFloorNumber);
		    } else if (tag.startsWith("sb")) { //货道减货
		    	// "sb15" becomes slot 15; the click only sends the request, and the label changes
		    	// when the board reports the new stock as a vend event.
		    	String slotNo = tag.substring(2).trim();
		    	int tagSlotNum = Integer.valueOf(slotNo);
		    	TcnBoardIF.getInstance().reqSubStock(tagSlotNum);
		    } else if (tag.startsWith("ad")) { //货道增货
		    	String slotNo = tag.substring(2).trim();
		    	int tagSlotNum = Integer.valueOf(slotNo);
		    	TcnBoardIF.getInstance().reqAddStock(tagSlotNum);
		    } else if (tag.equals("reqBack")) {//返回
	    		finish();
		    } else if (tag.equals("reSave")) {//设置的货道保存
		    } else if (tag.startsWith("reqFillupList")) {//货道满足排序
		    	if(tag.endsWith("1")){
		    		//补货清单
		    		
		    	}else if(tag.endsWith("2")){
		    		//正常货道
		    		
		    	}else if(tag.endsWith("3")){
		    		//卡货货道
		    		
		    	}else if(tag.endsWith("4")){
		    		//补货排序
		    		
		    	}
		    } else if (tag.equals("reqHelp")) {//设置的帮助
		    }
		}
	}
	
	/**
	 * VMC监听器对象
	 *
	 */	
	private class VendListener implements TcnBoardIF.VendEventListener { // Vmc Event

		@Override
		public void VendEvent(VendEventInfo vendInfo) {
			// Dispatches on the event id; m_lParam1 and m_lParam2 mean a slot and a stock, a slot
			// range, or a flag, depending on the case.
			final VendEventInfo info = vendInfo;
			switch (info.m_iEventID) {
			case 213:
			case 214:    // 单个货道库存变化
				// Events 213 and 214 carry the slot in param1 and its new stock in param2;
				// capacity and status are read fresh from the board.
				setBtnStock(m_list_btn_slot, "st"+info.m_lParam1, info.m_lParam2,TcnBoardIF.getInstance().getCoilInfo(info.m_lParam1));
				break;
			case 285:
			case 341:    // 刷新一段货道的库存
				// Events 285 and 341 carry an inclusive slot range in param1..param2.
				setBtnStock(m_list_btn_slot, info.m_lParam1, info.m_lParam2);		
				break;
			case 215:
				// Closes only after more than 60 s without a touch and when param1 is 1; otherwise
				// another check is posted. A touch at t=0 gives a difference of exactly 60000 at
				// the first check, which is not greater, so it waits one more round. With no touch
				// at all, m_lCurrentTime stays 0 and the first check closes the screen.
				if(Math.abs(System.currentTimeMillis()-m_lCurrentTime)>60*1000 && info.m_lParam1==1){ //60秒没有操作执行退出进货
					finish();
				} else {
					// 检测定时返回,超时退出
					TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1, 60*1000, null); //60秒没有操作执行退出进货
				}
				break;
			case 371:
				// Event 371 closes the screen only when param1 equals 2.
				if(2 == info.m_lParam1){
					finish();
				}
				break;
			default:
				break;
			}
		}	
	}
	private void setCabinet(List<GropInfoBack> groupList){
		// With fewer than two groups nothing is built. Old cabinet buttons are removed before new
		// ones are added, so repeated onResume calls do not stack duplicates.
		if(groupList!=null && groupList.size()>=2){
			LinearLayout.LayoutParams cbLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
			cbLp.setMargins(1, 0, 1, 0);
			//按比例分布展示
			cbLp.weight = 1.0f/groupList.size();
			cbLp.gravity = Gravity.CENTER;
			if(m_list_btn_cb == null)
				m_list_btn_cb = new ArrayList<Button>();
			for (Button oldCb : m_list_btn_cb) {
				rep_cabinet.removeView(oldCb);
			}
			m_list_btn_cb.clear();
			//展示集合
			for (GropInfoBack groupInfo : groupList) {
				Button btnCb = new Button(this);
				btnCb.setTextSize(UIComBack.getInstance().getFitScreenTextSize26());
				btnCb.setTextColor(Color.parseColor("#ffffff"));
				btnCb.setText(groupInfo.getShowText());
				btnCb.setBackgroundResource(R.drawable.ui_base_btn_selector_no_circle);
				// The group ID in the tag becomes m_mchGrpId and selects the coil list when the
				// button is clicked.
				btnCb.setTag("cb"+groupInfo.getID());
				btnCb.setOnClickListener(m_BtnOnClickListener);
				rep_cabinet.addView(btnCb, cbLp);
				m_list_btn_cb.add(btnCb);
			}
		}
	}
	
	private void setCabinetSelected(String slotNo) {
		// Dims the button whose tag equals the given key to 0.6 alpha and restores all others to
		// full opacity; does nothing with fewer than two cabinet buttons.
		if(m_list_btn_cb!=null && m_list_btn_cb.size()>=2){
			for (Button button : m_list_btn_cb) {
				Object BtnDbSlotTag = button.getTag();
				if(slotNo.equals(BtnDbSlotTag))
					button.setAlpha(0.6f);
				else
					button.setAlpha(1.0f);
			}
		}
	}
	

	/**
	 * 售货机左上边菜单条点击事件处理
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View view, int buttonId) {
			TcnBoardIF.getInstance().LoggerDebug(TAG,"onClick buttonId: " + buttonId);
			if (1 == buttonId) {
				finish();
			}
		}		
	}
	
}
