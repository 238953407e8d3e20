/*
 * A service screen for a layered vending board. It turns button taps into requests on the
 * TcnBoardIF singleton and paints the replies that come back as vend events. onCreate builds every
 * view, loads the saved motion parameters from a JSON file and binds seven per-layer slot grids.
 * onResume registers VendListener and onPause removes it, so board events reach this screen only
 * while it is in front. Slot-state events fill seven layer lists that the grid adapters read
 * directly, and the save buttons encode those same lists into arrays sent back to the board. Each
 * speed or acceleration step reads the percent from its label, changes it by one, sends it to the
 * board and writes the whole parameter object back to file.
 */
package com.tallanor.bcomm.mlz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.adapter.FirstLayerAdapter;
import com.tallanor.bcomm.dialog.CargoNumberPositionDialog;
import com.tallanor.bcomm.dialog.HeatColdSettingDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.mlz.AddressingMachineSlot;
import com.tallanor.tools.bean.mlz.BasketCurrentParameters;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for every button that initView wires. It is also the
 * long-click listener of the first layer grid only. All tap handling is one dispatch by view id in
 * onClick.
 */
public class OperationManageMLZ extends ActivityBase implements View.OnClickListener, FirstLayerAdapter.OnItemLongClickListener {

    private static final String TAG = "OperationManageMLZ";

	private ImageView background_back_img;// 返回
	private TextView background_headright_tv;// 调试菜单
	private TextView debugmenu_headright_tv;// 高级设置

	private Button self_check_but;// 自检
	private Button clearfault_status_but;// 清理故障状态
	private TextView clearfault_status_tv;// 清理故障状态显示

	private TextView tv_date_reset;// 日期调整

	private Button up_bit_but;// 上限位
	private TextView left_bit_but;// 左限位
	private TextView vertical_origin_but;// 垂直原点
	private TextView horizontal_origin_but;// 水平零点
	private Button debug_up;
	private Button debug_down;
	private Button debug_left;
	private Button debug_right;
	private Button huoe_rudlg_but;

	private Button first_layer_num_but;// 第一层
	private Button second_layer_num_but;// 第二层
	private Button third_layer_num_but;// 第三层
	private Button fourth_layer_num_but;// 第四层
	private Button five_layer_num_but;// 第五层
	private Button six_layer_num_but;// 第六层
	private Button seven_layer_num_but;// 第七层
	private Button machine_layer_num_but;// 全部商品整理

	private Button btn_save_first_layer_num;// 第一层
	private Button btn_save_second_layer_num;// 第二层
	private Button btn_save_third_layer_num;// 第三层
	private Button btn_save_fourth_layer_num;// 第四层
	private Button btn_save_five_layer_num;// 第五层
	private Button btn_save_six_layer_num;// 第六层
	private Button btn_save_seven_layer_num;// 第七层
	private Button btn_save_machine_layer_num;// 全部商品整理

	private Button btn_h_acceleration_add;// 横向加速度+
	private Button btn_h_acceleration_less;// 横向加速度-
	private Button btn_h_max_speed_add;// 横向最大速度+
	private Button btn_h_max_speed_less;// 横向最大速度-
	private Button btn_v_acceleration_add;// 纵向加速度+
	private Button btn_v_acceleration_less;// 纵向加速度-
	private Button btn_v_max_speed_add;// 纵向最大速度+
	private Button btn_v_max_speed_less;// 纵向最大速度-

	TextView tv_h_acceleration_value;// 横向加速度
	TextView tv_h_max_speed_value;// 横向最大速度
	TextView tv_v_acceleration_value;// 纵向加速度
	TextView tv_v_max_speed_value;// 纵向最大速度

	/**
	 * These hold the percent values shown in the four motion labels. h_A and v_A are the stored
	 * acceleration divided by 10, while h_m_s and v_m_s equal the stored max speed. All four stay
	 * 0 when initDate finds no current file, and each is overwritten by the matching step button.
	 */
	int h_A;
	int h_m_s;
	int v_A;
	int v_m_s;

	Button btn_clean_state;// 清除故障

	private Context mContext;

	private Button prevent_hand_but;// 防夹手行为
	private Button huoer_but;// 货道检查
	private Button out_product_but;// 出货检测
	private Button cloud_but;// 出货门检测
	private ImageView prevent_hand_cb;
	private ImageView huoer_cb;
	private ImageView out_product_cb;
	private ImageView cloud_cb;

	private ImageView horizontal_origin_cb;
	private ImageView vertical_origin_cb;
	private ImageView left_bit_cb;
	private ImageView up_bit_cb;

	private TextView self_check_tv;// 自检状态

	private HeatColdSettingDialog hcdialog;// 高级设置
	private ResetDateDialog resetDateDialog;// 日期调整

	private RecyclerView background_first_one_result_rv;
	private RecyclerView background_first_two_result_rv;
	private RecyclerView background_first_three_result_rv;
	private RecyclerView background_first_four_result_rv;
	private RecyclerView background_first_five_result_rv;
	private RecyclerView background_first_six_result_rv;
	private RecyclerView background_first_seven_result_rv;

	private TextView prevent_hand_tv;// 防夹手行为：
	private TextView huoer_tv;// 货道检查：
	private TextView out_product_tv;// 出货检测：
	private TextView cloud_tv;// 出货门检测：
	private TextView horizontal_origin_tv;// 横向零点：
	private TextView vertical_origin_tv;// 纵向零点：
	private TextView left_bit_tv;// 左限位：
	private TextView up_bit_tv;// 上限位：

	private ScrollView operationmanage_layou;// 主页面布局
	private View debugmenu_layout;// 调试菜单布局

	private ImageView debugmenu_back_img;// 调试菜单返回键

	private Button debugmenu_pickdoor_on_but;// 开启取货门
	private Button debugmenu_pickdoor_off_but;// 关闭取货门
	private TextView tv_debugmenu_pickdoor_state;// 取货门状态
	private Button debugmenu_lock_on_but;// 锁定
	private Button debugmenu_lock_off_but;// 解锁
	private TextView tv_debugmenu_lock_state;// 锁定\解锁状态

	private Button debugmenu_transportdoor_on_but;// 开启货道门
	private Button debugmenu_transportdoor_off_but;// 关闭货道门
	private TextView tv_debugmenu_transportdoor_state;// 货道门状态

	private TextView tv_operationmanager_erro_code;// 错误码查询

	private FirstLayerAdapter mFirstLayerAdapter;

	private FirstLayerAdapter mSecondLayerAdapter;

	private FirstLayerAdapter mThirdLayerAdapter;

	private FirstLayerAdapter mFourthLayerAdapter;

	private FirstLayerAdapter mFifthLayerAdapter;

	private FirstLayerAdapter mSixthLayerAdapter;

	private FirstLayerAdapter mSeventhLayerAdapter;

	private List<String> mList;// 模拟数据

	/**
	 * These flags are decoded from event 380. Each starts at -1, which matches neither 0 nor 1 in
	 * the paint checks, so its indicator keeps the layout image until the first status reply.
	 */
	private volatile int m_iAntiClipHand = -1;// 防夹手(0:正常;1:有东西夹住;)
	private volatile int m_iHallCheck = -1;// 霍尔检查
	private volatile int m_iShipPortCheck = -1;// 货道检查(0:正常;1:无货;)
	/**
	 * This flag is set only from event 397, and it drives cloud_cb rather than out_product_cb.
	 */
	private volatile int m_iGoodsCheck = -1;// 出货检测(0:抽走商品;1:未抽走商品;)

	/**
	 * The four axis flags drive the origin and limit indicators in VendListener: YLimit paints
	 * horizontal_origin_cb, YHome paints vertical_origin_cb, XLimit paints left_bit_cb and XHome
	 * paints up_bit_cb.
	 */
	private volatile int m_iXHome = -1;// X 轴上限位检测（0:有信号;1:无信号;）
	private volatile int m_iYHome = -1;// Y 轴上限位检测（0:有信号;1:无信号;）
	private volatile int m_iXLimit = -1;// X 轴下限位检测（0:有信号;1:无信号;）
	private volatile int m_iYLimit = -1;// Y 轴下限位检测（0:有信号;1:无信号;）

	/**
	 * This dialog is created in initView and shown by the layer buttons with a layer number from 0
	 * to 7 whenever the reminder date is not today.
	 */
	private CargoNumberPositionDialog cnpdialog;

	private ImageView sensort_img;

	/**
	 * This holds the last motion parameters that were loaded or edited. A step button changes one
	 * field and serializes the whole object, so the other three fields keep the values that
	 * initDate read. It stays null when only the backup file or nothing could be read, and the
	 * first step then creates an empty one.
	 */
	BasketCurrentParameters basketCurrentParameters;

	/**
	 * One listener instance is kept so that the same object reaches registerListener in onResume
	 * and unregisterListener in onPause.
	 */
	private VendListener m_vendListener = new VendListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initView, because every findViewById lookup there
		// searches this layout.
		setContentView(R.layout.background_operationmanage);
		// The application context is used for toasts, resource lookups and the grid layout
		// managers. The dialogs instead take the activity itself.
		mContext = this.getApplicationContext();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");
		initView();
	}

	/**
	 * There is one list per layer. initView fills these fields before setAdapter, so each adapter
	 * holds the same list instance that event 1360 later changes through putSlot. The element
	 * order is the order in which slot numbers first arrived.
	 */
	private List<AddressingMachineSlot> first_layer = null;
	private List<AddressingMachineSlot> two_layer = null;
	private List<AddressingMachineSlot> three_layer = null;
	private List<AddressingMachineSlot> four_layer = null;
	private List<AddressingMachineSlot> five_layer = null;
	private List<AddressingMachineSlot> six_layer = null;
	private List<AddressingMachineSlot> seven_layer = null;

	/**
	 * Looks up and wires every view, then creates the layer lists, then calls initDate and
	 * setAdapter. The lists must exist before setAdapter hands them to the adapters, and the four
	 * motion labels must be found before initDate writes into them. Any layout view that is found
	 * but then used without a null check must exist in R.layout.background_operationmanage.
	 */
	public void initView() {
		// 高级设置dialog
		hcdialog = new HeatColdSettingDialog(OperationManageMLZ.this);

		// 出货门，取货门,提升平台的位置
		cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);

		// 自检
		self_check_but = (Button) findViewById(R.id.self_check_but);
		// Self check sends lifter code 0xFC, and its progress comes back as event 382 carrying the
		// same code as key.
		self_check_but.setOnClickListener(this);
		// 清理故障
		clearfault_status_but = (Button) findViewById(R.id.clearfault_status_but);
		clearfault_status_but.setOnClickListener(this);
		// 自检状态
		self_check_tv = (TextView) findViewById(R.id.self_check_tv);
		// 清理故障状态
		clearfault_status_tv = (TextView) findViewById(R.id.clearfault_status_tv);

		// Each layer button either sends a request to the board or opens the position dialog,
		// depending on the reminder date; see onClick.
		first_layer_num_but = (Button) findViewById(R.id.first_layer_num_but);
		first_layer_num_but.setOnClickListener(this);

		second_layer_num_but = (Button) findViewById(R.id.second_layer_num_but);
		second_layer_num_but.setOnClickListener(this);

		third_layer_num_but = (Button) findViewById(R.id.third_layer_num_but);
		third_layer_num_but.setOnClickListener(this);

		fourth_layer_num_but = (Button) findViewById(R.id.fourth_layer_num_but);
		fourth_layer_num_but.setOnClickListener(this);

		five_layer_num_but = (Button) findViewById(R.id.five_layer_num_but);
		five_layer_num_but.setOnClickListener(this);

		six_layer_num_but = (Button) findViewById(R.id.six_layer_num_but);
		six_layer_num_but.setOnClickListener(this);

		seven_layer_num_but = (Button) findViewById(R.id.seven_layer_num_but);
		seven_layer_num_but.setOnClickListener(this);

		machine_layer_num_but = (Button) findViewById(R.id.machine_layer_num_but);
		machine_layer_num_but.setOnClickListener(this);

		// These four buttons and the four origin and limit buttons below all send the same status
		// query, except cloud_but. One reply refreshes all seven bit indicators at once.
		prevent_hand_but = (Button) findViewById(R.id.prevent_hand_but);
		prevent_hand_but.setOnClickListener(this);
		huoer_but = (Button) findViewById(R.id.huoer_but);
		huoer_but.setOnClickListener(this);
		out_product_but = (Button) findViewById(R.id.out_product_but);
		out_product_but.setOnClickListener(this);
		cloud_but = (Button) findViewById(R.id.cloud_but);
		cloud_but.setOnClickListener(this);

		horizontal_origin_but = (TextView) findViewById(R.id.horizontal_origin_but);
		horizontal_origin_but.setOnClickListener(this);
		vertical_origin_but = (TextView) findViewById(R.id.vertical_origin_but);
		vertical_origin_but.setOnClickListener(this);
		left_bit_but = (TextView) findViewById(R.id.left_bit_but);
		left_bit_but.setOnClickListener(this);
		up_bit_but = (Button) findViewById(R.id.up_bit_but);
		up_bit_but.setOnClickListener(this);

		// These indicator images are painted green for 0 or red for 1 by VendListener. Any other
		// value leaves the current image.
		prevent_hand_cb = (ImageView) findViewById(R.id.prevent_hand_cb);
		huoer_cb = (ImageView) findViewById(R.id.huoer_cb);
		out_product_cb = (ImageView) findViewById(R.id.out_product_cb);
		cloud_cb = (ImageView) findViewById(R.id.cloud_cb);

		horizontal_origin_cb = (ImageView) findViewById(R.id.horizontal_origin_cb);
		vertical_origin_cb = (ImageView) findViewById(R.id.vertical_origin_cb);
		left_bit_cb = (ImageView) findViewById(R.id.left_bit_cb);
		up_bit_cb = (ImageView) findViewById(R.id.up_bit_cb);

		// 调试页面
		background_headright_tv = (TextView) findViewById(R.id.background_headright_tv);// 调试菜单入口
		// This opens the debug menu by swapping which of the two layouts is visible.
		background_headright_tv.setOnClickListener(this);
		// 退出调试页面
		debugmenu_back_img = (ImageView) findViewById(R.id.debugmenu_back_img);
		// The debug back image either leaves the activity or returns from the debug menu,
		// depending on which layout is showing.
		debugmenu_back_img.setOnClickListener(this);
		// 高级设置入口
		debugmenu_headright_tv = (TextView) findViewById(R.id.debugmenu_headright_tv);
		debugmenu_headright_tv.setOnClickListener(this);

		// 开启货道门
		debugmenu_transportdoor_on_but = (Button) findViewById(R.id.debugmenu_transportdoor_on_but);
		debugmenu_transportdoor_on_but.setOnClickListener(this);
		// 关闭货道门
		debugmenu_transportdoor_off_but = (Button) findViewById(R.id.debugmenu_transportdoor_off_but);
		debugmenu_transportdoor_off_but.setOnClickListener(this);
		// 货道门状态
		tv_debugmenu_transportdoor_state = (TextView) findViewById(R.id.tv_debugmenu_transportdoor_state);
		// 开启取货门
		debugmenu_pickdoor_on_but = (Button) findViewById(R.id.debugmenu_pickdoor_on_but);
		debugmenu_pickdoor_on_but.setOnClickListener(this);
		// 关闭取货门
		debugmenu_pickdoor_off_but = (Button) findViewById(R.id.debugmenu_pickdoor_off_but);
		debugmenu_pickdoor_off_but.setOnClickListener(this);
		// 取货门状态
		tv_debugmenu_pickdoor_state = (TextView) findViewById(R.id.tv_debugmenu_pickdoor_state);
		// 开启锁定
		debugmenu_lock_on_but = (Button) findViewById(R.id.debugmenu_lock_on_but);
		debugmenu_lock_on_but.setOnClickListener(this);
		// 开启解锁
		debugmenu_lock_off_but = (Button) findViewById(R.id.debugmenu_lock_off_but);
		debugmenu_lock_off_but.setOnClickListener(this);
		// 锁定\解锁状态
		tv_debugmenu_lock_state = (TextView) findViewById(R.id.tv_debugmenu_lock_state);

		// This label shows the m_lParam4 text of every event 382, not only self-check replies.
		tv_operationmanager_erro_code = (TextView) findViewById(R.id.tv_operationmanager_erro_code);

		// 调试货道机构运动,向上
		debug_up = (Button) findViewById(R.id.debug_up);
		debug_up.setOnClickListener(this);
		// 向下
		debug_down = (Button) findViewById(R.id.debug_down);
		debug_down.setOnClickListener(this);
		// 向左
		debug_left = (Button) findViewById(R.id.debug_left);
		debug_left.setOnClickListener(this);
		// 向右
		debug_right = (Button) findViewById(R.id.debug_right);
		debug_right.setOnClickListener(this);
		// 电推杆货道
		huoe_rudlg_but = (Button) findViewById(R.id.huoe_rudlg_but);

		// 横向加速度+
		btn_h_acceleration_add = (Button) findViewById(R.id.btn_h_acceleration_add);
		// The eight motion step buttons share one pattern in onClick: read the label, check the 0
		// to 100 bound, change by one, send, relabel and persist.
		btn_h_acceleration_add.setOnClickListener(this);
		// 横向加速度-
		btn_h_acceleration_less = (Button) findViewById(R.id.btn_h_acceleration_less);
		btn_h_acceleration_less.setOnClickListener(this);

		// 横向最大速度+
		btn_h_max_speed_add = (Button) findViewById(R.id.btn_h_max_speed_add);
		btn_h_max_speed_add.setOnClickListener(this);
		// 横向最大速度-
		btn_h_max_speed_less = (Button) findViewById(R.id.btn_h_max_speed_less);
		btn_h_max_speed_less.setOnClickListener(this);

		// 纵向加速度+
		btn_v_acceleration_add = (Button) findViewById(R.id.btn_v_acceleration_add);
		btn_v_acceleration_add.setOnClickListener(this);
		// 纵向加速度-
		btn_v_acceleration_less = (Button) findViewById(R.id.btn_v_acceleration_less);
		btn_v_acceleration_less.setOnClickListener(this);

		// 纵向最大速度+
		btn_v_max_speed_add = (Button) findViewById(R.id.btn_v_max_speed_add);
		btn_v_max_speed_add.setOnClickListener(this);
		// 纵向最大速度-
		btn_v_max_speed_less = (Button) findViewById(R.id.btn_v_max_speed_less);
		btn_v_max_speed_less.setOnClickListener(this);

		// 横向加速度
		tv_h_acceleration_value = (TextView) findViewById(R.id.tv_h_acceleration_value);
		// 横向最大速度
		tv_h_max_speed_value = (TextView) findViewById(R.id.tv_h_max_speed_value);
		// 纵向加速度
		tv_v_acceleration_value = (TextView) findViewById(R.id.tv_v_acceleration_value);
		// 纵向最大速度
		tv_v_max_speed_value = (TextView) findViewById(R.id.tv_v_max_speed_value);

		background_back_img = (ImageView) findViewById(R.id.background_back_img);// 退出当前页面
		background_back_img.setOnClickListener(this);

		operationmanage_layou = (ScrollView) findViewById(R.id.operationmanage_layou);// 主页面面布局
		// debugmenu_layout and operationmanage_layou are shown one at a time. onClick toggles them
		// as a pair.
		debugmenu_layout = (View) findViewById(R.id.debugmenu_layout);

		// 第一层货道机构作动
		background_first_one_result_rv = (RecyclerView) findViewById(R.id.background_first_one_result_rv);
		background_first_two_result_rv = (RecyclerView) findViewById(R.id.background_first_two_result_rv);
		background_first_three_result_rv = (RecyclerView) findViewById(R.id.background_first_three_result_rv);
		background_first_four_result_rv = (RecyclerView) findViewById(R.id.background_first_four_result_rv);
		background_first_five_result_rv = (RecyclerView) findViewById(R.id.background_first_five_result_rv);
		background_first_six_result_rv = (RecyclerView) findViewById(R.id.background_first_six_result_rv);
		background_first_seven_result_rv = (RecyclerView) findViewById(R.id.background_first_seven_result_rv);

		// 根据本机语言设置显示的调试机器位置图
		sensort_img = (ImageView) findViewById(R.id.sensort_img);
		// The plan image is changed only when the layout contains this view.
		if (sensort_img != null) {

			// English, Spanish and Romanian share mlz_plantwo and Russian gets mlz_planru. Any
			// other locale keeps the image set in the layout.
			if (TcnBoardIF.getInstance().getLocale().equals("en") || TcnBoardIF.getInstance().getLocale().equals("es")
                    || TcnBoardIF.getInstance().getLocale().equals("ro")) {
				sensort_img.setImageResource(R.drawable.mlz_plantwo);

			}

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				sensort_img.setImageResource(R.drawable.mlz_planru);

			}
		}

		prevent_hand_tv = (TextView) findViewById(R.id.prevent_hand_tv);
		huoer_tv = (TextView) findViewById(R.id.huoer_tv);
		out_product_tv = (TextView) findViewById(R.id.out_product_tv);
		cloud_tv = (TextView) findViewById(R.id.cloud_tv);
		horizontal_origin_tv = (TextView) findViewById(R.id.horizontal_origin_tv);
		vertical_origin_tv = (TextView) findViewById(R.id.vertical_origin_tv);
		left_bit_tv = (TextView) findViewById(R.id.left_bit_tv);
		up_bit_tv = (TextView) findViewById(R.id.up_bit_tv);

		// 俄语、英语环境下文字大小设为12
		if(TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("en")){
			// Only Russian and English shrink these labels to size 12. Spanish and Romanian, which
			// share a plan image with English, keep the layout size. Each label is null-checked,
			// so a layout without one of them is tolerated.
			if (prevent_hand_tv != null) {
				prevent_hand_tv.setTextSize(12);
			}
			if (huoer_tv != null) {
				huoer_tv.setTextSize(12);
			}
			if (out_product_tv != null) {
				out_product_tv.setTextSize(12);
			}
			if (cloud_tv != null) {
				cloud_tv.setTextSize(12);
			}
			if (horizontal_origin_tv != null) {
				horizontal_origin_tv.setTextSize(12);
			}
			if (vertical_origin_tv != null) {
				vertical_origin_tv.setTextSize(12);
			}
			if (left_bit_tv != null) {
				left_bit_tv.setTextSize(12);
			}
			if (up_bit_tv != null) {
				up_bit_tv.setTextSize(12);
			}
		}

		// 第一层数量保存
		btn_save_first_layer_num = (Button) findViewById(R.id.btn_save_first_layer_num);
		// Each layer save button sends only that layer's list, and the machine save button sends
		// all seven in layer order.
		btn_save_first_layer_num.setOnClickListener(this);
		// 第二层数量保存
		btn_save_second_layer_num = (Button) findViewById(R.id.btn_save_second_layer_num);
		btn_save_second_layer_num.setOnClickListener(this);
		// 第三层数量保存
		btn_save_third_layer_num = (Button) findViewById(R.id.btn_save_third_layer_num);
		btn_save_third_layer_num.setOnClickListener(this);
		// 第四层数量保存
		btn_save_fourth_layer_num = (Button) findViewById(R.id.btn_save_fourth_layer_num);
		btn_save_fourth_layer_num.setOnClickListener(this);
		// 第五层数量保存
		btn_save_five_layer_num = (Button) findViewById(R.id.btn_save_five_layer_num);
		btn_save_five_layer_num.setOnClickListener(this);
		// 第六层数量保存
		btn_save_six_layer_num = (Button) findViewById(R.id.btn_save_six_layer_num);
		btn_save_six_layer_num.setOnClickListener(this);
		// 第七层数量保存
		btn_save_seven_layer_num = (Button) findViewById(R.id.btn_save_seven_layer_num);
		btn_save_seven_layer_num.setOnClickListener(this);
		// 全部商品整理保存
		btn_save_machine_layer_num = (Button) findViewById(R.id.btn_save_machine_layer_num);
		btn_save_machine_layer_num.setOnClickListener(this);

		// This clears drive faults with the same board call as clearfault_status_but, but it does
		// not update clearfault_status_tv.
		btn_clean_state = (Button) findViewById(R.id.btn_clean_state);
		btn_clean_state.setOnClickListener(this);

		tv_date_reset = (TextView) findViewById(R.id.tv_date_reset);
		tv_date_reset.setOnClickListener(this);
		// The lists start empty, so a save before any event 1360 sends a zero-length array.
		first_layer = new ArrayList<AddressingMachineSlot>();
		two_layer = new ArrayList<AddressingMachineSlot>();
		three_layer = new ArrayList<AddressingMachineSlot>();
		four_layer = new ArrayList<AddressingMachineSlot>();
		five_layer = new ArrayList<AddressingMachineSlot>();
		six_layer = new ArrayList<AddressingMachineSlot>();
		seven_layer = new ArrayList<AddressingMachineSlot>();

		mList = new ArrayList<String>();

		// initDate runs before setAdapter. It only touches labels and basketCurrentParameters, not
		// the lists that the adapters take.
		initDate();
		setAdapter();

	}

	/**
	 * Loads the saved motion parameters into the four labels and fields. It tries the current file
	 * first and falls back to the backup copy. Only the current-file branch parses JSON. The
	 * fallback branch copies the backup text to the current path and leaves the fields at 0 and
	 * basketCurrentParameters null.
	 */
	private void initDate() {

		// The return value is tested with TextUtils.isEmpty, so either a null or an empty string
		// counts as missing.
		String basketCurrent = FileUtils.loadFromSDFile("/basketData/basketCurrent.txt");

		String path = "/basketCurrent.txt";

		// The backup is read only when the current file gave nothing.
		if (TextUtils.isEmpty(basketCurrent)) { // 如果为空，从备份取数

			basketCurrent = FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");

			// When both files are empty a toast is shown, but the write below still runs with that
			// empty value.
			if (TextUtils.isEmpty(basketCurrent)) {
				Toast.makeText(mContext, mContext.getString(R.string.background_current_value_is_0), Toast.LENGTH_SHORT).show();
			}

			// This is written to /basketCurrent.txt through writeBaskerFile, the same call and
			// path that the step buttons use. Any exception is swallowed, so the screen continues
			// with the layout's label text.
			try {
				FileUtils.writeBaskerFile(path, basketCurrent);
			} catch (Exception e) {
			}
		} else {

			// The file text is expected to be a JSON BasketCurrentParameters object.
			Gson gson = new Gson();
			basketCurrentParameters = gson.fromJson(basketCurrent, BasketCurrentParameters.class);
			// Acceleration is stored at ten times the label value and divided with integer
			// truncation. For example, a stored 455 becomes h_A 45 and the label "45%". Max speed
			// is used as stored.
			h_A = basketCurrentParameters.getH_acceleration() / 10;
			h_m_s = basketCurrentParameters.getH_max_speed();
			v_A = basketCurrentParameters.getV_acceleration() / 10;
			v_m_s = basketCurrentParameters.getV_max_speed();

			// A label is set only for a positive value, so a 0 keeps whatever text the layout gave
			// it.
			if (h_A > 0) {
				tv_h_acceleration_value.setText(h_A + "%");
			}

			if (h_m_s > 0)
				tv_h_max_speed_value.setText(h_m_s + "%");
			if (v_A > 0)
				tv_v_acceleration_value.setText(v_A + "%");
			if (v_m_s > 0)
				tv_v_max_speed_value.setText(v_m_s + "%");
		}

	}

	/**
	 * Binds each layer list to its own FirstLayerAdapter in a 15-column grid, one grid per
	 * RecyclerView. Only the first adapter receives the long-click listener, so long presses on
	 * layers two to seven reach no handler here.
	 */
	private void setAdapter() {
		mFirstLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, first_layer);
		mFirstLayerAdapter.setOnItemLongClickListener(this);
		// Each RecyclerView gets its own GridLayoutManager instance, because a layout manager can
		// be attached to only one RecyclerView.
		GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 15);
		background_first_one_result_rv.setLayoutManager(gridLayoutManager2);
		background_first_one_result_rv.setAdapter(mFirstLayerAdapter);

		mSecondLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, two_layer);

		GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 15);
		background_first_two_result_rv.setLayoutManager(gridLayoutManager3);
		background_first_two_result_rv.setAdapter(mSecondLayerAdapter);

		mThirdLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, three_layer);

		GridLayoutManager gridLayoutManager4 = new GridLayoutManager(mContext, 15);
		background_first_three_result_rv.setLayoutManager(gridLayoutManager4);
		background_first_three_result_rv.setAdapter(mThirdLayerAdapter);

		mFourthLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, four_layer);

		GridLayoutManager gridLayoutManager5 = new GridLayoutManager(mContext, 15);
		background_first_four_result_rv.setLayoutManager(gridLayoutManager5);
		background_first_four_result_rv.setAdapter(mFourthLayerAdapter);

		mFifthLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, five_layer);

		GridLayoutManager gridLayoutManager6 = new GridLayoutManager(mContext, 15);
		background_first_five_result_rv.setLayoutManager(gridLayoutManager6);
		background_first_five_result_rv.setAdapter(mFifthLayerAdapter);

		mSixthLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, six_layer);

		GridLayoutManager gridLayoutManager7 = new GridLayoutManager(mContext, 15);
		background_first_six_result_rv.setLayoutManager(gridLayoutManager7);
		background_first_six_result_rv.setAdapter(mSixthLayerAdapter);

		mSeventhLayerAdapter = new FirstLayerAdapter(OperationManageMLZ.this, seven_layer);

		GridLayoutManager gridLayoutManager8 = new GridLayoutManager(mContext, 15);
		background_first_seven_result_rv.setLayoutManager(gridLayoutManager8);
		background_first_seven_result_rv.setAdapter(mSeventhLayerAdapter);

	}

	@Override
	protected void onResume() {

		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");

		// Registration here, paired with removal in onPause, limits event handling to the
		// foreground period. The lists and adapters already exist, because onCreate ran first.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	protected void onPause() {

		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
		// After this, replies to requests sent earlier are not painted. They also do not update
		// the layer lists until the next onResume.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		// The listener was already removed in onPause, so nothing board-related is released here.
		super.onDestroy();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
	}

	/**
	 * Dispatches on the clicked view's id through a single if-else chain, and at most one branch
	 * runs per tap. Board requests are sent without waiting, and results arrive later through
	 * VendListener. The -1 first argument is passed unchanged to every board request.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.self_check_but) {// 自检
			// This sends the 0xFC code. The reply is event 382 with m_lParam2 equal to 0xFC, which
			// updates self_check_tv.
			TcnBoardIF.getInstance().reqLifterUp(-1, 0xFC);
		} else if (v.getId() == R.id.clearfault_status_but) {// 清理故障状态
			TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
			// The cleared text is shown at once, without waiting for any board reply.
			clearfault_status_tv.setText(R.string.background_recording_clear);
		} else if (v.getId() == R.id.background_headright_tv) {// 调试菜单
			// The debug menu replaces the scroll layout, and the debug back image reverses this.
			operationmanage_layou.setVisibility(View.GONE);
			debugmenu_layout.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.first_layer_num_but) {// 第一层
			// findTheSameDay compares the stored reminder day with today's yyyy-MM-dd string from
			// getNowTime. A match sends this layer's code straight to the board, and otherwise the
			// position dialog opens for this layer. Layer buttons one to seven send 0xC9 up to
			// 0xCF, and the all-goods button sends 0xC8.
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xC9);
			} else {
				// The dialog is built in initView, and this null check only recreates it if the
				// field was cleared.
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				// Layer numbers given to the dialog run from 1 to 7 for single layers, and 0 is
				// used by the all-goods button.
				cnpdialog.setLayer(0x01);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.second_layer_num_but) {// 第二层
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xCA);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x02);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.third_layer_num_but) {// 第三层
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xCB);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x03);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.fourth_layer_num_but) {// 第四层
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xCC);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x04);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.five_layer_num_but) {// 第五层
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xCD);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x05);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.six_layer_num_but) {// 第六层
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xCE);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x06);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.seven_layer_num_but) {// 第七层
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xCF);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x07);
				cnpdialog.show();
			}
		} else if (v.getId() == R.id.machine_layer_num_but) { // 数量下查，全部商品
			if (TcnUtility.findTheSameDay(TcnShareUseData.getInstance().getReminderOfTheDay(), getNowTime())) {// 同一天
				TcnBoardIF.getInstance().reqLifterUp(-1, 0xC8);
			} else {
				if (cnpdialog == null)
					cnpdialog = new CargoNumberPositionDialog(OperationManageMLZ.this);
				cnpdialog.setLayer(0x00);
				cnpdialog.show();
			}

		} else if (v.getId() == R.id.btn_save_first_layer_num) { // 第一层数量单独保存
			// Each saved layer is encoded as one int per list entry in list order. An isUsing of 0
			// sends the plain slot number and 255 sends the slot plus 1000. Any other isUsing
			// leaves Java's default 0 in that position. For example, slots 3 (0), 4 (255) and 5
			// (1) give [3, 1004, 0].
			int[] showSlots = new int[first_layer.size()];
			// Only the first layer save logs its size, and the other layer saves have no log.
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick,first_layer.size=" + first_layer.size());
			for (int i = 0; i < first_layer.size(); i++) {
				if (first_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = first_layer.get(i).getSlot();
				} else if (first_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = first_layer.get(i).getSlot() + 1000;
				}
			}
			// The array always has as many entries as the layer list, and an empty list sends an
			// empty array.
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_second_layer_num) {// 第二层数量单独保存
			int[] showSlots = new int[two_layer.size()];
			for (int i = 0; i < two_layer.size(); i++) {
				if (two_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = two_layer.get(i).getSlot();
				} else if (two_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = two_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_third_layer_num) {// 第三层数量单独保存
			int[] showSlots = new int[three_layer.size()];
			for (int i = 0; i < three_layer.size(); i++) {
				if (three_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = three_layer.get(i).getSlot();
				} else if (three_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = three_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_fourth_layer_num) {// 第四层数量单独保存
			int[] showSlots = new int[four_layer.size()];
			for (int i = 0; i < four_layer.size(); i++) {
				if (four_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = four_layer.get(i).getSlot();
				} else if (four_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = four_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_five_layer_num) {// 第五层数量单独保存
			int[] showSlots = new int[five_layer.size()];
			for (int i = 0; i < five_layer.size(); i++) {
				if (five_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = five_layer.get(i).getSlot();
				} else if (five_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = five_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_six_layer_num) {// 第六层数量单独保存
			int[] showSlots = new int[six_layer.size()];
			for (int i = 0; i < six_layer.size(); i++) {
				if (six_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = six_layer.get(i).getSlot();
				} else if (six_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = six_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_seven_layer_num) {// 第七层层数量单独保存
			int[] showSlots = new int[seven_layer.size()];
			for (int i = 0; i < seven_layer.size(); i++) {
				if (seven_layer.get(i).getIsUsing() == 0) {
					showSlots[i] = seven_layer.get(i).getSlot();
				} else if (seven_layer.get(i).getIsUsing() == 255) {
					showSlots[i] = seven_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.btn_save_machine_layer_num) {// 全部商品整理,保存

			// The combined array is sized as the sum of all seven list sizes and filled in layer
			// order one to seven. The same 0 and 255 encoding is used.
			int[] showSlots = new int[first_layer.size() + two_layer.size() + three_layer.size() + four_layer.size()
                    + five_layer.size() + six_layer.size() + seven_layer.size()];
			// pos advances on every iteration, even when no value was written. This keeps the
			// output position equal to the entry's place in the concatenated lists. For example,
			// with 2 entries in layer one, layer two starts at pos 2.
			int pos = 0;
			for (int i = 0; i < first_layer.size(); i++, pos++) {
				if (first_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = first_layer.get(i).getSlot();
				} else if (first_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = first_layer.get(i).getSlot() + 1000;
				}

			}
			for (int i = 0; i < two_layer.size(); i++, pos++) {
				if (two_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = two_layer.get(i).getSlot();
				} else if (two_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = two_layer.get(i).getSlot() + 1000;
				}

			}
			for (int i = 0; i < three_layer.size(); i++, pos++) {
				if (three_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = three_layer.get(i).getSlot();
				} else if (three_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = three_layer.get(i).getSlot() + 1000;
				}

			}
			for (int i = 0; i < four_layer.size(); i++, pos++) {
				if (four_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = four_layer.get(i).getSlot();
				} else if (four_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = four_layer.get(i).getSlot() + 1000;
				}

			}

			for (int i = 0; i < five_layer.size(); i++, pos++) {
				if (five_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = five_layer.get(i).getSlot();
				} else if (five_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = five_layer.get(i).getSlot() + 1000;
				}

			}
			for (int i = 0; i < six_layer.size(); i++, pos++) {
				if (six_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = six_layer.get(i).getSlot();
				} else if (six_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = six_layer.get(i).getSlot() + 1000;
				}

			}
			for (int i = 0; i < seven_layer.size(); i++, pos++) {
				if (seven_layer.get(i).getIsUsing() == 0) {
					showSlots[pos] = seven_layer.get(i).getSlot();
				} else if (seven_layer.get(i).getIsUsing() == 255) {
					showSlots[pos] = seven_layer.get(i).getSlot() + 1000;
				}
			}
			TcnBoardIF.getInstance().reqAddOrUpdateShowSlots(showSlots);
		} else if (v.getId() == R.id.prevent_hand_but) {// 防夹手行为
			// The anti-clip, slot check and shipping check buttons all send the same status query.
			// The reply, event 380, repaints all seven bit indicators, not only the one tapped.
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.huoer_but) {// 货道检查
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.out_product_but) {// 出货检测
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.cloud_but) {// 出货门检测
			// 检测取货门
			TcnBoardIF.getInstance().reqDetectShip(-1);
		} else if (v.getId() == R.id.horizontal_origin_but) {// 水平零点
			// The origin and limit buttons send the same query as above and are repainted by the
			// same event 380.
			TcnBoardIF.getInstance().reqQueryStatus(-1);

		} else if (v.getId() == R.id.vertical_origin_but) {// 垂直零点
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.left_bit_but) {// 左限位
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.up_bit_but) {// 上限位
			TcnBoardIF.getInstance().reqQueryStatus(-1);
		} else if (v.getId() == R.id.debugmenu_transportdoor_on_but) {// 开启货道门

			// The on and off buttons for each door call one board method with true or false. Their
			// state labels are not changed in this class.
			TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);

		} else if (v.getId() == R.id.debugmenu_transportdoor_off_but) {// 关闭货道门
			// 控制挡板
			TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);

		} else if (v.getId() == R.id.debugmenu_pickdoor_on_but) {// 开启取货门

			// 控制取货门
			TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
		} else if (v.getId() == R.id.debugmenu_pickdoor_off_but) {// 关闭取货门
			// 控制取货门
			TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);

		} else if (v.getId() == R.id.debugmenu_lock_on_but) {// 锁定
			// 控制锁定
			TcnBoardIF.getInstance().reqLifterUp(-1, 0x3D);
		} else if (v.getId() == R.id.debugmenu_lock_off_but) {// 解锁
			// 控制解锁
			TcnBoardIF.getInstance().reqLifterUp(-1, 0x3C);
		} else if (v.getId() == R.id.debug_up) {// 上
			// 控制上
			TcnBoardIF.getInstance().reqLifterUp(-1, 0x15);
		} else if (v.getId() == R.id.debug_down) {// 下
			TcnBoardIF.getInstance().reqLifterUp(-1, 0x14);
		} else if (v.getId() == R.id.debug_left) {// 左
			TcnBoardIF.getInstance().reqLifterUp(-1, 0x2A);
		} else if (v.getId() == R.id.debug_right) {// 右
			TcnBoardIF.getInstance().reqLifterUp(-1, 0x28);
		} else if (v.getId() == R.id.huoe_rudlg_but) {// 电推杆货道
			huoe_rudlg_but.setTextColor(mContext.getResources().getColor(R.color.background_grey21));
			huoe_rudlg_but.setText(R.string.background_huoer_platform);
		} else if (v.getId() == R.id.debugmenu_back_img) {// 退出调试界面

			// When the main layout is visible this leaves the activity. Otherwise it switches back
			// from the debug menu to the main layout.
			if (operationmanage_layou.isShown()) {
				finish();
			} else {
				operationmanage_layou.setVisibility(View.VISIBLE);
				debugmenu_layout.setVisibility(View.GONE);
			}

		} else if (v.getId() == R.id.debugmenu_headright_tv) {// 高级设置
			// hcdialog is created in initView, and the null check only guards a cleared field.
			if (hcdialog == null)
				hcdialog = new HeatColdSettingDialog(OperationManageMLZ.this);
			hcdialog.show();
		} else if (v.getId() == R.id.btn_h_acceleration_add) {// 横向加速度+
			// The current value is taken from the label text before the "%" sign, not from h_A. So
			// the label is the real source of each step. For example, "45%" gives "45".
			String time = tv_h_acceleration_value.getText().toString().substring(0,
					tv_h_acceleration_value.getText().toString().indexOf("%"));

			// Text that is empty before the "%" makes the tap do nothing.
			if (TextUtils.isEmpty(time)) {
				return;
			}

			// The bound is checked before stepping, so from 100 no increase happens and from 99
			// the result is 100. Values stay within 0 to 100 when they start there.
			if (Integer.parseInt(time) >= 100) {
				Toast.makeText(mContext, "已经最大了！", Toast.LENGTH_SHORT).show();
			} else {

				// With label "45%" this gives h_A 46. The board receives "460" under parameter
				// 0x38, the label becomes "46%", and 460 is stored.
				h_A = Integer.parseInt(time) + 1;

				// Acceleration goes to the board as ten times the percent, as a decimal string.
				// The same factor is used in the stored object, and initDate divides it back.
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x38, h_A * 10 + "");
				tv_h_acceleration_value.setText(h_A + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				// Only this field changes. The other three are kept from the loaded object, or
				// stay at their defaults when the object was just created.
				basketCurrentParameters.setH_acceleration(h_A * 10);
				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					// The whole object is rewritten on every step, and a failed write is ignored
					// after the board and label have already changed.
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_h_acceleration_less) {// 横向加速度-

			String time = tv_h_acceleration_value.getText().toString().substring(0,
					tv_h_acceleration_value.getText().toString().indexOf("%"));
			if (TextUtils.isEmpty(time)) {
				return;
			}
			// A value of 0 or below blocks the decrease, so from "1%" the result is 0 and a
			// further tap shows the toast.
			if (Integer.parseInt(time) <= 0) {
				Toast.makeText(mContext, "已经最小了！", Toast.LENGTH_SHORT).show();
			} else {
				// This is the mirror of the increase: for example, "46%" gives 45, the board
				// receives "450" and the stored acceleration is 450.
				h_A = Integer.parseInt(time) - 1;
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x38, h_A * 10 + "");
				tv_h_acceleration_value.setText(h_A + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setH_acceleration(h_A * 10);

				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_h_max_speed_add) {// 横向最大速度+

			String time = tv_h_max_speed_value.getText().toString().substring(0,
					tv_h_max_speed_value.getText().toString().indexOf("%"));

			if (TextUtils.isEmpty(time)) {
				return;
			}

			if (Integer.parseInt(time) >= 100) {
				Toast.makeText(mContext, "已经最大了！", Toast.LENGTH_SHORT).show();
			} else {
				h_m_s = Integer.parseInt(time) + 1;
				// Max speed is sent and stored as the plain percent, with no factor of ten, under
				// parameter 0x20. For example, "30%" becomes 31 and sends "31".
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x20, h_m_s + "");
				tv_h_max_speed_value.setText(h_m_s + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setH_max_speed(h_m_s);

				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_h_max_speed_less) {// 横向最大速度-
			String time = tv_h_max_speed_value.getText().toString().substring(0,
					tv_h_max_speed_value.getText().toString().indexOf("%"));

			if (TextUtils.isEmpty(time)) {
				return;
			}

			if (Integer.parseInt(time) <= 0) {
				Toast.makeText(mContext, "已经最小了！", Toast.LENGTH_SHORT).show();
			} else {
				h_m_s = Integer.parseInt(time) - 1;
				// The horizontal max speed decrease uses the same 0x20 parameter, sends the plain
				// percent and stores the same value.
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x20, h_m_s + "");
				tv_h_max_speed_value.setText(h_m_s + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setH_max_speed(h_m_s);
				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_v_acceleration_add) {// 纵向加速度+
			String time = tv_v_acceleration_value.getText().toString().substring(0,
					tv_v_acceleration_value.getText().toString().indexOf("%"));
			if (TextUtils.isEmpty(time)) {
				return;
			}
			if (Integer.parseInt(time) >= 100) {
				Toast.makeText(mContext, "已经最大了！", Toast.LENGTH_SHORT).show();
			} else {
				v_A = Integer.parseInt(time) + 1;
				// Vertical acceleration uses parameter 0x35 with the same factor of ten as the
				// horizontal axis. For example, "20%" becomes 21 and sends "210".
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x35, v_A * 10 + "");
				tv_v_acceleration_value.setText(v_A + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setV_acceleration(v_A * 10);
				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_v_acceleration_less) {// 纵向加速度-
			String time = tv_v_acceleration_value.getText().toString().substring(0,
					tv_v_acceleration_value.getText().toString().indexOf("%"));

			if (TextUtils.isEmpty(time)) {
				return;
			}
			if (Integer.parseInt(time) <= 0) {
				Toast.makeText(mContext, "已经最小了！", Toast.LENGTH_SHORT).show();
			} else {
				v_A = Integer.parseInt(time) - 1;
				// The same 0x35 parameter and factor of ten apply on the way down. The stored
				// value is v_A times 10, matching the division in initDate.
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x35, v_A * 10 + "");
				tv_v_acceleration_value.setText(v_A + "%");

				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setV_acceleration(v_A * 10);
				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_v_max_speed_add) {// 纵向最大速度+
			String time = tv_v_max_speed_value.getText().toString().substring(0,
					tv_v_max_speed_value.getText().toString().indexOf("%"));
			if (TextUtils.isEmpty(time)) {
				return;
			}
			if (Integer.parseInt(time) >= 100) {
				Toast.makeText(mContext, "已经最大了！", Toast.LENGTH_SHORT).show();
			} else {
				v_m_s = Integer.parseInt(time) + 1;
				// Vertical max speed uses parameter 0x1D and is sent and stored as the plain
				// percent.
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x1D, v_m_s + "");
				tv_v_max_speed_value.setText(v_m_s + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setV_max_speed(v_m_s);
				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.btn_v_max_speed_less) {// 纵向最大速度-
			String time = tv_v_max_speed_value.getText().toString().substring(0,
					tv_v_max_speed_value.getText().toString().indexOf("%"));

			if (TextUtils.isEmpty(time)) {
				return;
			}
			if (Integer.parseInt(time) <= 0) {
				Toast.makeText(mContext, "已经最小了！", Toast.LENGTH_SHORT).show();
			} else {
				v_m_s = Integer.parseInt(time) - 1;
				// The decrease sends the same 0x1D parameter and stores the plain percent, as the
				// increase does.
				TcnBoardIF.getInstance().reqSetParameters(-1, 0x1D, v_m_s + "");
				tv_v_max_speed_value.setText(v_m_s + "%");
				if (basketCurrentParameters == null)
					basketCurrentParameters = new BasketCurrentParameters();
				basketCurrentParameters.setV_max_speed(v_m_s);
				Gson gson = new Gson();
				String info = gson.toJson(basketCurrentParameters);
				try {
					FileUtils.writeBaskerFile("/basketCurrent.txt", info);
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.background_back_img) {// 返回
			// This leaves the activity from either layout, unlike the debug back image.
			finish();
		} else if (v.getId() == R.id.tv_date_reset) {// 日期调整
			// The date dialog is created lazily on the first tap and reused afterwards.
			if (resetDateDialog == null)
				resetDateDialog = new ResetDateDialog(OperationManageMLZ.this);
			resetDateDialog.show();
		} else if (v.getId() == R.id.btn_clean_state) {// 清除故障
			// This sends the same drive-fault clear as clearfault_status_but, without changing any
			// label.
			TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
		}
	}

	/**
	 * 获取当前系统时间
	 */
	private String getNowTime() {
		// A new formatter is made on each call. The yyyy-MM-dd pattern gives the zero-padded local
		// date string that the layer buttons compare with the stored reminder day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = new Date(System.currentTimeMillis());
		return format.format(date);
	}

	/**
	 * Keeps one entry per slot number in a layer. A linear scan replaces the first entry whose
	 * slot matches, so an entry keeps its place. A new slot is appended at the end. A repeated
	 * event for slot 45 therefore updates it in place, and the list does not grow.
	 */
	private void putSlot(List<AddressingMachineSlot> layer, AddressingMachineSlot slot) {
		int no = slot.getSlot();
		for (int i = 0; i < layer.size(); i++) {
			if (layer.get(i).getSlot() == no) {
				layer.set(i, slot);
				return;
			}
		}
		layer.add(slot);
	}

    /**
     * Receives board replies. 380 decodes status bits, 382 reports drive state and self check, 397
     * reports goods removal, and 1360 fills the layer lists. All other event ids are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and dropped before any field is read.
			if (cEventInfo == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID) {

			case 380:// 硬件状态回复
				// The status arrives as a four-character hex string, and only its first two
				// characters are parsed into one byte. Bit positions 1 to 7 of that byte are taken
				// with TcnUtility.getNBit. A null value or a length other than 4 leaves the flags
				// as they were, and the indicators below are repainted from those old values.
				if (cEventInfo.m_lParam5 != null && cEventInfo.m_lParam5.length() == 4) {
					// 防夹手(0:正常;1:有东西夹住;)
					m_iAntiClipHand = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 1);
					m_iShipPortCheck = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 2);
					m_iHallCheck = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 3);

					// Y 轴下限位检测（0:有信号;1:无信号;）
					m_iYLimit = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 4);
					// Y 轴上限位检测（0:有信号;1:无信号;）
					m_iYHome = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 5);

					// X 轴下限位检测（0:有信号;1:无信号;）
					m_iXLimit = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 6);
					// X 轴上限位检测（0:有信号;1:无信号;）
					m_iXHome = TcnUtility.getNBit(Integer.parseInt(cEventInfo.m_lParam5.substring(0, 2), 16), 7);
				}

				// Each indicator is painted green for 0 and red for 1. The -1 start value and any
				// other result leave the image unchanged.
				if (m_iAntiClipHand == 0) {
					prevent_hand_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iAntiClipHand == 1) {
					prevent_hand_cb.setImageResource(R.drawable.background_red_circle);
				}

				if (m_iShipPortCheck == 0) {
					huoer_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iShipPortCheck == 1) {
					huoer_cb.setImageResource(R.drawable.background_red_circle);
				}

				if (m_iHallCheck == 0) {
					out_product_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iHallCheck == 1) {
					out_product_cb.setImageResource(R.drawable.background_red_circle);
				}

				// The Y axis flags paint the horizontal and vertical origin images, and the X axis
				// flags paint the left and up limit images.
				if (m_iYLimit == 0) {
					horizontal_origin_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iYLimit == 1) {
					horizontal_origin_cb.setImageResource(R.drawable.background_red_circle);
				}

				if (m_iYHome == 0) {
					vertical_origin_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iYHome == 1) {
					vertical_origin_cb.setImageResource(R.drawable.background_red_circle);
				}

				if (m_iXLimit == 0) {
					left_bit_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iXLimit == 1) {
					left_bit_cb.setImageResource(R.drawable.background_red_circle);
				}

				if (m_iXHome == 0) {
					up_bit_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iXHome == 1) {
					up_bit_cb.setImageResource(R.drawable.background_red_circle);
				}

				break;

			case 382:// 驱动故障码
				
		    	// m_lParam1 is a status value and m_lParam2 is the request code it answers.
		    	// m_lParam4 is shown as the self-check result and is also written to the debug
		    	// error-code label for every 382 event.
		    	int value = cEventInfo.m_lParam1;
		    	int key   = cEventInfo.m_lParam2;
		        
		    	// Only replies keyed 0xFC, the self-check code sent by self_check_but, touch
		    	// self_check_tv. A value of 0 shows the checking text, 1 shows m_lParam4, and
		    	// other values leave the label as it is.
		    	if(key == 0xFC)
		    	{//自检
		    		if(value == 0)
		    		{//正在自检
		    			if(self_check_tv != null)
		    			{
		    				self_check_tv.setText(R.string.background_basket_checking);
		    			}
		    		}else if(value == 1)
		    		{//自检完成
		    			if(self_check_tv != null)
		    			{
		    				self_check_tv.setText("" + cEventInfo.m_lParam4);
		    			}
		    		}
		    	}
		    	
		    	// This runs for every 382 event whatever its key. An m_lParam3 of 0 paints the
		    	// drive button green as normal, and a value above 0 paints it red as abnormal. A
		    	// negative value leaves the button unchanged.
		    	if(cEventInfo.m_lParam3 == 0)
		    	{//正常
		    		if(huoe_rudlg_but != null)
		    		{
		    			huoe_rudlg_but.setText(R.string.background_drive_errcode_normal);
		    			huoe_rudlg_but.setTextColor(mContext.getResources().getColor(R.color.background_text_color));
		    			huoe_rudlg_but.setBackgroundColor(mContext.getResources().getColor(R.color.background_green));
		    		}
		    	}else if(cEventInfo.m_lParam3 > 0)
		    	{//异常
		    		if(huoe_rudlg_but != null)
		    		{
		    			huoe_rudlg_but.setText(R.string.background_icec_check_result_abnormal);
		    			huoe_rudlg_but.setTextColor(mContext.getResources().getColor(R.color.background_text_color));
		    			huoe_rudlg_but.setBackgroundColor(mContext.getResources().getColor(R.color.background_red));
		    		}
		    	}
				// 调试页面查询
				if (tv_operationmanager_erro_code != null)
					tv_operationmanager_erro_code.setText(cEventInfo.m_lParam4);

				break;

			// m_lParam1 is stored and painted on cloud_cb: 0 is green and 1 is red.
			case 397:// 柜子物品信息改变事件
				m_iGoodsCheck = cEventInfo.m_lParam1;

				if (m_iGoodsCheck == 0) {
					cloud_cb.setImageResource(R.drawable.background_green_circle);
				} else if (m_iGoodsCheck == 1) {
					cloud_cb.setImageResource(R.drawable.background_red_circle);
				}
				break;
				
			// Layers are bands of 20 slot numbers. 0 to 19 go to layer one and 20 to 39 to layer
			// two, up to 120 to 139 for layer seven. For example, slot 45 goes to three_layer. A
			// number of 140 or more matches no branch and is dropped, and a negative number falls
			// into layer one.
			case 1360:// 寻址柜每一层的货道状态
				// 按货道号分配到对应的层，每层20个货道号
				int m_lParam1 = cEventInfo.m_lParam1;
				// Each event builds one new entry. It replaces an entry with the same slot number,
				// or is appended when the layer has none.
				AddressingMachineSlot addressingMachineSlot = new AddressingMachineSlot();
				// After putSlot changes the list, only that layer's adapter is notified, and its
				// whole grid is rebound.
				if (m_lParam1 < 20) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(first_layer, addressingMachineSlot);
					mFirstLayerAdapter.notifyDataSetChanged();
				} else if (m_lParam1 < 40) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(two_layer, addressingMachineSlot);
					mSecondLayerAdapter.notifyDataSetChanged();
				}else if (m_lParam1 < 60) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(three_layer, addressingMachineSlot);
					mThirdLayerAdapter.notifyDataSetChanged();
				}else if (m_lParam1 < 80) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(four_layer, addressingMachineSlot);
					mFourthLayerAdapter.notifyDataSetChanged();
				}else if (m_lParam1 < 100) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(five_layer, addressingMachineSlot);
					mFifthLayerAdapter.notifyDataSetChanged();
				}else if (m_lParam1 < 120) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(six_layer, addressingMachineSlot);
					mSixthLayerAdapter.notifyDataSetChanged();
				}else if (m_lParam1 < 140) {
					addressingMachineSlot.setSlot(m_lParam1);
					addressingMachineSlot.setIsUsing(cEventInfo.m_lParam2);
					putSlot(seven_layer, addressingMachineSlot);
					mSeventhLayerAdapter.notifyDataSetChanged();
				}
				break;
				
			// Unknown event ids are ignored and change no state.
			default:
				break;
			}
		}

	}

	public void inquireRy() {
	}

	public void clearNumber() {
	}

	/**
	 * Long presses on the first layer grid only write the position to the error log and return
	 * false.
	 */
	@Override
	public boolean onItemClick(TextView textView, int position) {
		TcnBoardIF.getInstance().LoggerError(TAG, ",position==" + position);
		return false;
	}

	/**
	 * A touch down that reaches the activity hides the soft keyboard for whichever view has focus.
	 * The null checks skip this when nothing is focused or the view has no window token. The event
	 * is always passed on to the superclass afterwards.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
