/*
 * Runs a maintenance screen for a vending board: each button sends a fixed action or query code
 * through the TcnBoardIF singleton, and the board's replies arrive as VendEventInfo events in
 * vendListener, which rebuilds the shared row list shown in guangjian_recycler. Spring and belt
 * parameter batches are paced by a worker thread that posts one Message per slot to workHandler
 * every three seconds, and the handler sends the board command and counts it in slotNumber.
 * vendListener is registered only between onResume and onPause, so replies that arrive while the
 * screen is paused are not handled here. init must run before any click or event, because both use
 * the views and adapter it sets up.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the single click listener for every wired button; onClick tells them apart by view id.
 */
public class DebuggingViceFragment extends StandBaseFragment implements View.OnClickListener {
	private final String TAG = "DebuggingViceFragment";

	private Button all_hd_chuhuo_test_btn;
	private EditText censhu_edit;
	private Button censhu_set_btn;
	private Button sj_yd_btn;
	private Button yd_cemen_btn;
	private Button open_cemen_btn;
	private Button close_cemen_btn;
	private Button close_chuansong_btn;
	private Button dd_chuansong_btn;
	private Button left_open_chuansong_btn;
	private Button right_open_chuansong_btn;
	private Button led_open_chuansong_btn;
	private Button led_close_chuansong_btn;

	private Button read_dianji_btn;
	private Button huodaokou_gj_btn;
	private Button chuansong_gj_btn;
	private Button quhuokou_gj_btn;
	private Button gj_jieshou_btn;
	private Button qhk_fjs_btn;

	private TextView debug_titles_text1;
	private TextView debug_titles_text2;
	private TextView debug_titles_text3;

	private TextView debug_conters_text1;
	private TextView debug_conters_text2;
	private TextView debug_conters_text3;
	private TextView debug_conters_text4;
	private TextView debug_conters_text5;
	private TextView debug_conters_text6;
	private TextView debug_conters_text7;
	private TextView debug_conters_text8;
	private TextView debug_conters_text9;
	private TextView debug_conters_text10;
	private TextView debug_conters_text11;

	private EditText start_cargo_edit;
	private EditText end_cargo_edit;
	private Button spring_set_btn;

	private EditText start_belt_edit;
	private EditText end_belt_edit;
	private Button belt_set_btn;
	private EditText cahifen_solt_edit;
	private Button chaifen_solt_set_btn;
	private EditText hebing_solt_edit;
	
	private EditText read_censhu_edit;
	private EditText setting_censhu_edit;
	private EditText setting_cengao_edit;
	private TextView read_censhu_result_text;
	private Button read_censhu_btn;
	private Button setting_censhu_btn;
	private Button hebing_solt_set_btn;
	private Switch quhuomen_switch;
	private Switch chuansong_guangjian_switch;
	private RecyclerView guangjian_recycler;

	/**
	 * One progress dialog reused by showBusyDialog for ship-test events; it is created on first
	 * use and never replaced.
	 */
	private OutDialog busyDialog = null;
	private StatusInfoAdapter adapter;
	/**
	 * Rows backing the adapter. Every query reply clears and refills this same list object, so
	 * only the most recent reply is visible.
	 */
	private List<StatusInfoBean> list = new ArrayList<>();

	/**
	 * Buttons that show() recolours as a group. Buttons missing from this list, such as the
	 * spring, belt and layer-setting buttons, are never highlighted.
	 */
	private List<Button> btnList = new ArrayList<>();
	/**
	 * The batch currently running; workHandler ignores any message whose obj is a different
	 * MyRunnable instance.
	 */
	private MyRunnable mMyRunnable;
	private Thread mThread;
	/**
	 * Last non-empty slot list read from the board; stays null until the first load that returns
	 * slots.
	 */
	private List<Coil_info> coilInfoList; // 测试用货道
	/**
	 * Number of batch commands already sent. onClick resets it to 0 before each batch, workHandler
	 * increments it, and vendListener compares it with lists.size() to detect the final reply.
	 */
	private Integer slotNumber =0;
	/**
	 * Timed progress dialog for spring and belt batches; a new one is created only when none is
	 * showing.
	 */
	private OutDialog mOutDialog = null;

	/**
	 * Chooses message what 2 (belt) or 1 (spring). The worker thread reads it each time it sends,
	 * not once at start.
	 */
	private boolean isBelt =false;
	/**
	 * Text size in sp, applied only when the default locale language is not "zh".
	 */
	private int textSize =20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_debugging, container, false);
		init(view);
		return view;
	}

	/**
	 * Binds every view, wires listeners and builds the adapter over list; every later click and
	 * event depends on these fields being set.
	 */
	private void init(View view){
		all_hd_chuhuo_test_btn = view.findViewById(R.id.all_hd_chuhuo_test_btn); // 所以货道出货测试
		guangjian_recycler = view.findViewById(R.id.guangjian_recycler);
		all_hd_chuhuo_test_btn.setOnClickListener(this);
		censhu_edit = view.findViewById(R.id.censhu_edit);
		censhu_set_btn = view.findViewById(R.id.censhu_set_btn);
		sj_yd_btn = view.findViewById(R.id.sj_yd_btn);
		yd_cemen_btn = view.findViewById(R.id.yd_cemen_btn);
		open_cemen_btn = view.findViewById(R.id.open_cemen_btn);
		close_cemen_btn = view.findViewById(R.id.close_cemen_btn);
		close_chuansong_btn = view.findViewById(R.id.close_chuansong_btn);
		dd_chuansong_btn = view.findViewById(R.id.dd_chuansong_btn);
		left_open_chuansong_btn = view.findViewById(R.id.left_open_chuansong_btn);
		right_open_chuansong_btn = view.findViewById(R.id.right_open_chuansong_btn);
		led_open_chuansong_btn = view.findViewById(R.id.led_open_chuansong_btn);
		led_close_chuansong_btn = view.findViewById(R.id.led_close_chuansong_btn);
		read_dianji_btn = view.findViewById(R.id.read_dianji_btn); // 读取电机最大转数

		huodaokou_gj_btn = view.findViewById(R.id.huodaokou_gj_btn); // 货道口光检
		chuansong_gj_btn = view.findViewById(R.id.chuansong_gj_btn); // 传送光检
		quhuokou_gj_btn = view.findViewById(R.id.quhuokou_gj_btn); // 取货口光检
		gj_jieshou_btn = view.findViewById(R.id.gj_jieshou_btn); // 光检接收
		qhk_fjs_btn = view.findViewById(R.id.qhk_fjs_btn); // 取货口防夹手

		debug_titles_text1 = view.findViewById(R.id.debug_titles_text1);
		debug_titles_text2 = view.findViewById(R.id.debug_titles_text2);
		debug_titles_text3 = view.findViewById(R.id.debug_titles_text3);

		debug_conters_text1 = view.findViewById(R.id.debug_conters_text1);//货柜一层--->传送光检Toggle&货道口、取货口 0 1
		debug_conters_text2 = view.findViewById(R.id.debug_conters_text2);//货柜一层--->传送光检Toggle&货道口、取货口 0 1
		debug_conters_text3 = view.findViewById(R.id.debug_conters_text3);//货柜一层--->传送光检Toggle&货道口、取货口 0 1
		debug_conters_text4 = view.findViewById(R.id.debug_conters_text4);//传送带光检 1-4 0 1
		debug_conters_text5 = view.findViewById(R.id.debug_conters_text5);//传送带光检 1-4 0 1
		debug_conters_text6 = view.findViewById(R.id.debug_conters_text6);//传送带光检 1-4 0 1
		debug_conters_text7 = view.findViewById(R.id.debug_conters_text7);//传送带光检 1-4 0 1
		debug_conters_text8 = view.findViewById(R.id.debug_conters_text8);//货道口光检 0 1
		debug_conters_text9 = view.findViewById(R.id.debug_conters_text9);//取货口、防夹手 0 1
		debug_conters_text10 = view.findViewById(R.id.debug_conters_text10);//开门关门
		debug_conters_text11 = view.findViewById(R.id.debug_conters_text11);// 锁关锁开

		read_censhu_edit = view.findViewById(R.id.read_censhu_edit);
		setting_censhu_edit = view.findViewById(R.id.setting_censhu_edit);
		setting_cengao_edit = view.findViewById(R.id.setting_cengao_edit);
		read_censhu_result_text = view.findViewById(R.id.read_censhu_result_text);
		read_censhu_btn = view.findViewById(R.id.read_censhu_btn);
		setting_censhu_btn = view.findViewById(R.id.setting_censhu_btn);
		read_censhu_btn.setOnClickListener(this);
		setting_censhu_btn.setOnClickListener(this);

		start_cargo_edit = view.findViewById(R.id.start_cargo_edit);
		end_cargo_edit = view.findViewById(R.id.end_cargo_edit);
		spring_set_btn = view.findViewById(R.id.spring_set_btn);

		start_belt_edit = view.findViewById(R.id.start_belt_edit);
		end_belt_edit = view.findViewById(R.id.end_belt_edit);
		belt_set_btn = view.findViewById(R.id.belt_set_btn);
		cahifen_solt_edit = view.findViewById(R.id.cahifen_solt_edit);
		chaifen_solt_set_btn = view.findViewById(R.id.chaifen_solt_set_btn);
		hebing_solt_edit = view.findViewById(R.id.hebing_solt_edit);
		hebing_solt_set_btn = view.findViewById(R.id.hebing_solt_set_btn);
		quhuomen_switch = view.findViewById(R.id.quhuomen_switch);
		chuansong_guangjian_switch = view.findViewById(R.id.chuansong_guangjian_switch);

		// Must follow the findViewById calls above: btnList stores the current field values, so
		// calling it earlier would fill it with nulls and show() would fail.
		addBtnList();
		censhu_set_btn.setOnClickListener(this);
		sj_yd_btn.setOnClickListener(this);
		yd_cemen_btn.setOnClickListener(this);
		open_cemen_btn.setOnClickListener(this);
		close_cemen_btn.setOnClickListener(this);
		close_chuansong_btn.setOnClickListener(this);
		dd_chuansong_btn.setOnClickListener(this);
		left_open_chuansong_btn.setOnClickListener(this);
		right_open_chuansong_btn.setOnClickListener(this);
		led_open_chuansong_btn.setOnClickListener(this);
		led_close_chuansong_btn.setOnClickListener(this);
		read_dianji_btn.setOnClickListener(this);

		huodaokou_gj_btn.setOnClickListener(this);
		chuansong_gj_btn.setOnClickListener(this);
		quhuokou_gj_btn.setOnClickListener(this);
		gj_jieshou_btn.setOnClickListener(this);
		qhk_fjs_btn.setOnClickListener(this);

		spring_set_btn.setOnClickListener(this);
		belt_set_btn.setOnClickListener(this);
		chaifen_solt_set_btn.setOnClickListener(this);
		hebing_solt_set_btn.setOnClickListener(this);
		// When the language is anything other than "zh", the button and label text is enlarged to
		// textSize, and the titles to 30.
		if (!Locale.getDefault().getLanguage().equals("zh")){
			all_hd_chuhuo_test_btn.setTextSize(textSize);
			all_hd_chuhuo_test_btn.setTextSize(textSize); // 所以货道出货测试
			censhu_edit.setTextSize(textSize);
			censhu_set_btn.setTextSize(textSize);
			sj_yd_btn.setTextSize(textSize);
			yd_cemen_btn.setTextSize(textSize);
			open_cemen_btn.setTextSize(textSize);
			close_cemen_btn.setTextSize(textSize);
			close_chuansong_btn.setTextSize(textSize);
			dd_chuansong_btn.setTextSize(textSize);
			left_open_chuansong_btn.setTextSize(textSize);
			right_open_chuansong_btn.setTextSize(textSize);
			led_open_chuansong_btn.setTextSize(textSize);
			led_close_chuansong_btn.setTextSize(textSize);
			read_dianji_btn.setTextSize(textSize); // 读取电机最大转数

			huodaokou_gj_btn.setTextSize(textSize); // 货道口光检
			chuansong_gj_btn.setTextSize(textSize); // 传送光检
			quhuokou_gj_btn.setTextSize(textSize); // 取货口光检
			gj_jieshou_btn.setTextSize(textSize); // 光检接收
			qhk_fjs_btn.setTextSize(textSize); // 取货口防夹手

			debug_titles_text1.setTextSize( 30);
			debug_titles_text2.setTextSize( 30);
			debug_titles_text3.setTextSize(30);

			debug_conters_text1.setTextSize(textSize);//货柜一层--->传送光检Toggle&货道口、取货口 0 1
			debug_conters_text2.setTextSize(textSize);//货柜一层--->传送光检Toggle&货道口、取货口 0 1
			debug_conters_text3.setTextSize(textSize);//货柜一层--->传送光检Toggle&货道口、取货口 0 1
			debug_conters_text4.setTextSize(textSize);//传送带光检 1-4 0 1
			debug_conters_text5.setTextSize(textSize);//传送带光检 1-4 0 1
			debug_conters_text6.setTextSize(textSize);//传送带光检 1-4 0 1
			debug_conters_text7.setTextSize(textSize);//传送带光检 1-4 0 1
			debug_conters_text8.setTextSize(textSize);//货道口光检 0 1
			debug_conters_text9.setTextSize(textSize);//取货口、防夹手 0 1
			debug_conters_text10.setTextSize(textSize);//开门关门
			debug_conters_text11.setTextSize(textSize);// 锁关锁开

			start_cargo_edit.setTextSize(textSize);
			end_cargo_edit.setTextSize(textSize);
			spring_set_btn.setTextSize(textSize);

			start_belt_edit.setTextSize(textSize);
			end_belt_edit.setTextSize(textSize);
			belt_set_btn.setTextSize(textSize);
			cahifen_solt_edit.setTextSize(textSize);
			chaifen_solt_set_btn.setTextSize(textSize);
			hebing_solt_edit.setTextSize(textSize);
			hebing_solt_set_btn.setTextSize(textSize);

			read_censhu_edit.setTextSize(textSize);
			setting_censhu_edit.setTextSize(textSize);
			setting_cengao_edit.setTextSize(textSize);
			read_censhu_result_text.setTextSize(textSize);
			read_censhu_btn.setTextSize(textSize);
			setting_censhu_btn.setTextSize(textSize);
		}

		// Each state of the switch maps to its own action code; the listener runs on every change,
		// including changes made by setChecked.
		quhuomen_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					TcnBoardIF.getInstance().reqActionDo(-1,26,null);
				}else {
					TcnBoardIF.getInstance().reqActionDo(-1,25,null);
				}
			}
		});
		// Same pattern as the switch above, with a different pair of action codes.
		chuansong_guangjian_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					TcnBoardIF.getInstance().reqActionDo(-1,48,null);
				}else {
					TcnBoardIF.getInstance().reqActionDo(-1,47,null);
				}
			}
		});
		// The adapter keeps a reference to list itself, so mutating list and then calling
		// notifyDataSetChanged is enough to refresh the rows.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		guangjian_recycler.setLayoutManager(linearLayoutManager);
		adapter = new StatusInfoAdapter(getContext(),list);
		guangjian_recycler.setAdapter(adapter);
		guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
	}

	/**
	 * Order matches the layout; show() loops over this list to highlight one entry and grey out
	 * the rest.
	 */
	private void addBtnList(){
		btnList.add(all_hd_chuhuo_test_btn);
		btnList.add(censhu_set_btn);
		btnList.add(sj_yd_btn);
		btnList.add(yd_cemen_btn);
		btnList.add(open_cemen_btn);
		btnList.add(close_cemen_btn);
		btnList.add(close_chuansong_btn);
		btnList.add(dd_chuansong_btn);
		btnList.add(left_open_chuansong_btn);
		btnList.add(right_open_chuansong_btn);
		btnList.add(led_open_chuansong_btn);
		btnList.add(led_close_chuansong_btn);
		btnList.add(read_dianji_btn);
		btnList.add(huodaokou_gj_btn);
		btnList.add(chuansong_gj_btn);
		btnList.add(quhuokou_gj_btn);
		btnList.add(gj_jieshou_btn);
		btnList.add(qhk_fjs_btn);
	}

	/**
	 * Most branches highlight the pressed button and then send one fixed code with -1 as the first
	 * argument. Input branches check only for empty text, so a non-numeric entry still reaches
	 * Integer.valueOf or parseInt.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.all_hd_chuhuo_test_btn){ //所有货道出货测试
			show(all_hd_chuhuo_test_btn);
			testGoodsAisle();
		}else if (v.getId() == R.id.censhu_set_btn){ //设置层数
			if (TextUtils.isEmpty(censhu_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.please_input_layers));
			}else {
				show(censhu_set_btn);
				// The entered layer count is offset by 10 to form the action code, for example an
				// entry of 3 sends 13.
				TcnBoardIF.getInstance().reqActionDo(-1, Integer.valueOf(censhu_edit.getText().toString()) + 10, null);
			}
		}else if (v.getId() == R.id.sj_yd_btn){ //找零移动
			show(sj_yd_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,10,null);
		}else if (v.getId() == R.id.yd_cemen_btn){ // 驱动侧门
			show(yd_cemen_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,19,null);
		}else if (v.getId() == R.id.open_cemen_btn){ // 打开侧门
			show(open_cemen_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,23,null);
		}else if (v.getId() == R.id.close_cemen_btn){ // 关闭侧门
			show(close_cemen_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,22,null);
		}else if (v.getId() == R.id.close_chuansong_btn){   //  反转皮带
			show(close_chuansong_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,30,null);
		}else if (v.getId() == R.id.dd_chuansong_btn){   //  聚灯
			show(dd_chuansong_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,34,null);
		}else if (v.getId() == R.id.left_open_chuansong_btn){
			show(left_open_chuansong_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,31,null);
		}else if (v.getId() == R.id.right_open_chuansong_btn){
			show(right_open_chuansong_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,32,null);
		}else if (v.getId() == R.id.led_open_chuansong_btn){
			show(led_open_chuansong_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,38,null);
		}else if (v.getId() == R.id.led_close_chuansong_btn){
			show(led_close_chuansong_btn);
			TcnBoardIF.getInstance().reqActionDo(-1,37,null);
		}else if (v.getId() == R.id.read_dianji_btn){
			show(read_dianji_btn);
			// Fixed argument set for reading motor data; the reply arrives as event 411 or 412
			// with m_lParam2 101, which falls into the generic success toast.
			TcnBoardIF.getInstance().reqActionDo(-1,51,1,101,85 ,-1);
		}else if (v.getId() == R.id.huodaokou_gj_btn){ // 货道口光检
			show(huodaokou_gj_btn);
			// Query codes 65, 66, 68, 69 and 70 come back in m_lParam1 of event 389 or 399, and
			// vendListener uses that value to choose how it fills the rows.
			TcnBoardIF.getInstance().reqQueryParameters(-1,65);
		}else if (v.getId() == R.id.chuansong_gj_btn){ // 传送光检
			show(chuansong_gj_btn);
			TcnBoardIF.getInstance().reqQueryParameters(-1,66);
		}else if (v.getId() == R.id.quhuokou_gj_btn){ // 取货口光检
			show(quhuokou_gj_btn);
			TcnBoardIF.getInstance().reqQueryParameters(-1,70);
		}else if (v.getId() == R.id.qhk_fjs_btn){ //取货口防夹手
			show(qhk_fjs_btn);
			TcnBoardIF.getInstance().reqQueryParameters(-1,69);
		}else if (v.getId() == R.id.gj_jieshou_btn){ //光检接收
			show(gj_jieshou_btn);
			TcnBoardIF.getInstance().reqQueryParameters(-1,68);
		}else if (v.getId() == R.id.spring_set_btn){
			if (TextUtils.isEmpty(start_cargo_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.starting_slot));
			}else if (TextUtils.isEmpty(end_cargo_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.end_slot));
			}else {
				// The spring batch resets isBelt and slotNumber before the new runnable starts, so
				// the completion check in vendListener counts from zero for this batch.
				isBelt = false;
				slotNumber=0;
				// If a batch dialog is already showing, it is kept with its old timing and the new
				// range does not change it.
				if(mOutDialog==null || !mOutDialog.isShowing()){
					mOutDialog= new OutDialog(getContext(),null,getContext().getResources().getString(R.string.setting_up));// 设置中...
					// Show time is 3 per slot of the range, with a minimum of 3 when start equals
					// end. Example: start 5, end 9 gives (9 - 5 + 1) * 3 = 15.
					if(Integer.valueOf(end_cargo_edit.getText().toString()).intValue() ==
							Integer.valueOf(start_cargo_edit.getText().toString()).intValue()){
						mOutDialog.setShowTime(3);
					}else {
						mOutDialog.setShowTime((Integer.valueOf(end_cargo_edit.getText().toString()) -
								Integer.valueOf(start_cargo_edit.getText().toString()) + 1)*3);
					}
					mOutDialog.show();
				}
				// Must be filled before new MyRunnable below, because the runnable copies lists
				// when it is constructed.
				lists.clear(); // 保存需要设置的货道
				// Inclusive range, so start 5 and end 9 queue 5 slots. If start is greater than
				// end, the list stays empty and no command is sent.
				for (int i = Integer.valueOf(start_cargo_edit.getText().toString()); i <= Integer.valueOf(end_cargo_edit.getText().toString()); i++) {
					lists.add(i);
				}
				// Replacing mMyRunnable does not stop an earlier thread, but workHandler drops
				// that thread's messages because their obj no longer matches.
				mMyRunnable = new MyRunnable();
				mThread= new Thread(mMyRunnable);
				mThread.start();
			}

		}else if (v.getId() == R.id.belt_set_btn){
			if (TextUtils.isEmpty(start_belt_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.starting_slot));
			}else if (TextUtils.isEmpty(end_belt_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.end_slot));
			}else {
				// Same flow as the spring branch, but isBelt true makes each slot send sub-code
				// 104 instead of 116.
				isBelt = true;
				slotNumber=0;
				if(mOutDialog==null || !mOutDialog.isShowing()){
					mOutDialog= new OutDialog(getContext(),null,getContext().getResources().getString(R.string.setting_up));// 设置中...
					if(Integer.valueOf(end_belt_edit.getText().toString()).intValue() ==
							Integer.valueOf(start_belt_edit.getText().toString()).intValue()){
						mOutDialog.setShowTime(3);
					}else {
						mOutDialog.setShowTime((Integer.valueOf(end_belt_edit.getText().toString()) -
								Integer.valueOf(start_belt_edit.getText().toString()) + 1)*3);
					}
					mOutDialog.show();
				}
				lists.clear(); // 保存需要设置的货道
				for (int i = Integer.valueOf(start_belt_edit.getText().toString()); i <= Integer.valueOf(end_belt_edit.getText().toString()); i++) {
					lists.add(i);
				}
				mMyRunnable = new MyRunnable();
				mThread= new Thread(mMyRunnable);
				mThread.start();
			}
		}else if (v.getId() == R.id.chaifen_solt_set_btn){
			if (TextUtils.isEmpty(cahifen_solt_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.please_input_aisle));
			}else {
				// A single unpaced command with sub-code 201 and the entered slot number; its
				// reply gets the generic success toast.
				TcnBoardIF.getInstance().reqActionDo(-1,51,1,201,Integer.valueOf(cahifen_solt_edit.getText().toString()),-1);
			}
		}else if (v.getId() == R.id.hebing_solt_set_btn){
			if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.please_input_aisle));
			}else {
				// Same as the split command above, but with sub-code 202.
				TcnBoardIF.getInstance().reqActionDo(-1,51,1,202,Integer.valueOf(hebing_solt_edit.getText().toString()),-1);
			}
		}else if (v.getId() == R.id.read_censhu_btn){                         // 读取层数参数
			if (TextUtils.isEmpty(read_censhu_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.enter_number_layers)); // 请输入层数
			}else {
				// The entered number is sent as the query code itself, the same argument that
				// receives 65 to 70 above, so how vendListener handles the reply depends on that
				// value.
				TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(read_censhu_edit.getText().toString()));
			}
		}else if (v.getId() == R.id.setting_censhu_btn){                        // 设置层数与层高参数
			if (TextUtils.isEmpty(setting_censhu_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.enter_number_layers));
			} else if (TextUtils.isEmpty(setting_cengao_edit.getText().toString())){
				TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.enter_number_floor_height));
			}else {
				// The layer count is parsed, but the height is passed through as raw text.
				TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(setting_censhu_edit.getText().toString()), (setting_cengao_edit.getText().toString()));
			}
		}
	}

	/**
	 * 修改按钮背景和字体颜色
	 */
	private void show(Button button) {
		// Identity comparison; exactly one listed button gets the blue background and white text,
		// and all the others get the grey style.
		for (Button b :btnList) {
			if (b ==button){
				b.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
				b.setTextColor(getContext().getResources().getColor(R.color.white));
			}else {
				b.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
				b.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits board events to while the fragment
		// is resumed. The slot list is reloaded on each resume.
		TcnBoardIF.getInstance().LoggerDebug(TAG,"进入 onResume");
		// 注册监听
		TcnBoardIF.getInstance().registerListener(vendListener);
		// 获取所有货道数据
		loadGoodsAisleData(false);
	}

	@Override
	public void onPause() {
		// Pairs with the registration in onResume, so the same listener is never registered twice
		// across pause and resume cycles.
		super.onPause();
		// 取消注册监听
		TcnBoardIF.getInstance().unregisterListener(vendListener);
	}
	
    /**
     * Overwrites coilInfoList only with a non-empty result; a null or empty read keeps the
     * previous list. Called on resume and on event 1.
     */
    private void loadGoodsAisleData(boolean alldata) {
    	// 获取所有货道数据
    	List<Coil_info> coil_infos = TcnBoardIF.getInstance().getAliveCoilAll();
    	if (null != coil_infos && !coil_infos.isEmpty()) {
			coilInfoList = coil_infos;
    	}
    }
    
    /**
     * 测试货道出货
     */
    private void testGoodsAisle() {
    	// Collects every slot id in list order and passes the first and last ids as the range. For
    	// example, coils 1, 2 and 5 give shipTest(1, 5, 0, [1, 2, 5]). Nothing is sent while
    	// coilInfoList is null or empty.
    	CopyOnWriteArrayList<Integer> slotCodeList = new CopyOnWriteArrayList<>();
    	if (null != coilInfoList && !coilInfoList.isEmpty()) {
    		slotCodeList.clear();
    		for (Coil_info coil : coilInfoList) {
    			slotCodeList.add(coil.getCoil_id());
    		}
    		TcnDrivesAidlControl.getInstance().shipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id(), 0, slotCodeList);
    	}
    }

	/**
	 * Decodes a bitmask into exactly 12 rows: bits 1 to 32 map to conveyor labels 1 to 6, and bits
	 * 256 to 8192 map to freight labels 1 to 6. Bits 64, 128 and anything above 8192 are ignored.
	 * Example: 259 = 256 + 2 + 1 gives the off text for conveyor 1, conveyor 2 and freight 1, and
	 * the no text for the rest.
	 */
	private void Data(String data) {
		int value = Integer.valueOf(data);
		list.clear();
		if ((value & 1) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection1),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection1),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 2) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection2),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection2),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 4) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection3),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection3),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 8) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection4),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection4),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 16) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection5),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection5),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 32) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection6),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection6),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 256) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection1),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection1),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 512) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection2),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection2),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 1024) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection3),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection3),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 2048) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection4),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection4),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 4096) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection5),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection5),getContext().getResources().getString(R.string.no)));
		}
		if ((value & 8192) != 0) {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection6),getContext().getResources().getString(R.string.off)));
		}else {
			list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection6),getContext().getResources().getString(R.string.no)));
		}
		// One refresh after all rows are rebuilt, rather than one per row.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Single dispatcher for board events; each case reads m_lParam1 to m_lParam4 according to the
	 * event id.
	 */
	private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and dropped before the switch dereferences it.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			switch (cEventInfo.m_iEventID) {
			case 382:
				// Of the non-zero results, only -10 produces visible feedback, a serial-port
				// toast.
				if(0 != cEventInfo.m_lParam1) {
                    if (1 == cEventInfo.m_lParam1) {
                    	int boardcode = cEventInfo.m_lParam2;
                    } else if (-10 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_check_seriport));
                    }
                }
				break;
			case 338: // 出货状态
				// m_lParam3 gives the ship phase: 1 shows the dialog for 25 units with the slot
				// number from m_lParam1, 3 and 2 show a failure or success text for 3 units, and
				// any other value closes the dialog.
				if(cEventInfo.m_lParam3 == 1) {
					showBusyDialog(cEventInfo.m_lParam1, 25,getString(R.string.background_drive_slot_testing));
				}else if(cEventInfo.m_lParam3 == 3) {
					// Text sent by the board is preferred; otherwise the toast combines the slot
					// (m_lParam1) with the fault code (m_lParam2).
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4)){
						TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
					}else {
						TcnUtilityUI.getToast(getContext(),getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " "+getString(R.string.background_notify_slot_code)+ cEventInfo.m_lParam2);
					}
					showBusyDialog(cEventInfo.m_lParam1, 3,getString(R.string.background_notify_shipment_fail));
				}else if(cEventInfo.m_lParam3 == 2) {
					showBusyDialog(cEventInfo.m_lParam1, 3,getString(R.string.background_notify_shipment_success));
				}else {
					cancelBusyDialog();
				}
				break;
			// Event 1 reloads the slot list so that the next all-slot test uses current slot ids.
			case 1: // 刷新货道数据
				loadGoodsAisleData(true);
				break;
			// Events 389 and 399 share one branch. Code 68 is decoded as a bitmask, code 69 is
			// accepted only from event 399, and 65, 66 and 70 each give one row. Any other code
			// leaves the rows untouched.
			case 389:
			case 399: // 通知查询光电信息的返回
				if(cEventInfo.m_lParam1==68){
					// The int is turned into a string here, and Data parses it back into an int.
					String value=String.valueOf(cEventInfo.m_lParam2);
					Data(value);
				}else if(cEventInfo.m_iEventID == 399 && cEventInfo.m_lParam1==69){ // 通知查询防夹手的返回
					if(cEventInfo.m_lParam2 ==1){
						list.clear();
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_qhk_fjs),getString(R.string.block)));
						adapter.notifyDataSetChanged();
					}else {
						list.clear();
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_qhk_fjs),getString(R.string.ublocked)));
						adapter.notifyDataSetChanged();
					}

				}else if(cEventInfo.m_lParam1==65){ // 通知查询货道光电的返回
					list.clear();
					if(cEventInfo.m_lParam2 ==1){
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection),getContext().getResources().getString(R.string.background_in_stock)));
					}else {
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection),getContext().getResources().getString(R.string.background_not_stock)));
					}
					adapter.notifyDataSetChanged();
				}else if(cEventInfo.m_lParam1==66){ // 通知查询传送带光电的返回
					list.clear();
					if(cEventInfo.m_lParam2 ==1){
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt),getContext().getResources().getString(R.string.background_in_stock)));
					}else {
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt),getContext().getResources().getString(R.string.background_not_stock)));
					}
					adapter.notifyDataSetChanged();
				}else if(cEventInfo.m_lParam1==70){ // 通知查询取货口光电的返回
					list.clear();
					if(cEventInfo.m_lParam2 ==1){
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_pickup_port),getContext().getResources().getString(R.string.background_in_stock)));
					}else {
						list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_pickup_port),getContext().getResources().getString(R.string.background_not_stock)));
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 412: // 设置参数的结果返回
				// For the batch sub-codes 104 and 116, only a reply that arrives after the last
				// slot was sent (slotNumber at least lists.size()) shows the success toast;
				// earlier per-slot replies are silent. Other sub-codes, such as 101, 201 and 202,
				// show the generic success text.
				if(cEventInfo.m_lParam1 == 51){
					if(cEventInfo.m_lParam2==104) {
						if(slotNumber >= lists.size()) {
							TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
							workHandler.removeCallbacks(mMyRunnable);
						}
					}else if(cEventInfo.m_lParam2==116) {
						if(slotNumber >= lists.size()) {
							TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
							workHandler.removeCallbacks(mMyRunnable);
						}
					}else {
						TcnUtilityUI.getToast(getContext(), getString(R.string.success));
					}

				}
				break;
			case 411: // 通知柜子所有当前电机的最大参数
				// Handled exactly like event 412, so a batch completes no matter which of the two
				// events the board sends.
				if(cEventInfo.m_lParam1 == 51){
					if(cEventInfo.m_lParam2==104) {
						if(slotNumber >= lists.size()) {
							TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
							workHandler.removeCallbacks(mMyRunnable);
						}
					}else if(cEventInfo.m_lParam2==116) {
						if(slotNumber >= lists.size()) {
							TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
							workHandler.removeCallbacks(mMyRunnable);
						}
					}else {
						TcnUtilityUI.getToast(getContext(), getString(R.string.success));
					}
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Slot numbers for the current spring or belt batch. onClick fills it, MyRunnable iterates a
	 * copy taken when it is built, and the listener compares its size with slotNumber.
	 */
	List<Integer> lists = new ArrayList<>();
	/**
	 * Paces one batch. It works on a copy of lists taken at construction and sleeps 3000 ms before
	 * each message, so start 5 and end 9 post at about 3, 6, 9, 12 and 15 seconds, which matches
	 * the 15 units given to the dialog.
	 */
	public class MyRunnable implements Runnable {
		private final List<Integer> slots = new ArrayList<>(lists);
		@Override
		public void run() {
			for (Integer integer :slots) {
				try {
					// If the sleep is interrupted, the exception is printed, the loop goes on to
					// the next slot and that slot's message is not sent.
					Thread.sleep(3000);
					Message msg=new Message();
					if (isBelt){
						msg.what =2;
					}else {
						msg.what =1;
					}
					msg.arg1 =integer;
					// Tagging the message with its own runnable lets workHandler discard messages
					// from a batch that has been replaced.
					msg.obj =this;
					workHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * board commands and slotNumber updates run there and not on the worker thread.
	 */
	Handler workHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops messages from any earlier runnable, so slotNumber counts only the current
			// batch.
			if (msg.obj != mMyRunnable) return;
			switch (msg.what){
				case 1: // 弹簧
					TcnBoardIF.getInstance().reqActionDo(-1, 51,1, 116, msg.arg1,-1);
					slotNumber++;
					break;
				case 2: // 皮带
					TcnBoardIF.getInstance().reqActionDo(-1, 51,1, 104, msg.arg1,-1);
					slotNumber++;
					break;
			}
		}
	};

	/**
	 * Reuses one dialog. A timeout of 0 or less keeps the previous show time, and the slot number
	 * and title are updated on every call.
	 */
	protected void showBusyDialog(int number ,int extern, String text) {
		if (busyDialog == null) {
			busyDialog = new OutDialog(getContext(), String.valueOf(number), text);
		}
		busyDialog.setNumber(String.valueOf(number));
		if (extern > 0) {
			busyDialog.setShowTime(extern);
		}
		busyDialog.setTitle(text);
		busyDialog.show();
	}

	/**
	 * Does nothing if no ship event has created the dialog yet.
	 */
	protected void cancelBusyDialog() {
		if (busyDialog != null) {
			busyDialog.cancel();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
