/*
 * Shows a sales report: it loads sales records through DBManager, totals them into mSmartCount on
 * an executor thread, builds display rows into list, and then updates the summary views through
 * the main-thread handler. Filter values come from the date, pay type, slot and ship status views.
 * clickChaxun and clickDelect check those values and turn the picker labels into record codes
 * before they query or delete. The query button sets showDialogFlag, so once the totals are done
 * the rows open in a SalesSmartDialog; the day, month and year buttons update only the summary
 * text. The shared fields datas, list, mSmartCount and isSearching need a fixed order: reset
 * counts and rows, start a run, then let the handler clear the busy flag. The records can also be
 * exported to an .xls file.
 */
package com.tallanor.background.standard.fragmentv2.paymanager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.SalesSmartDialog;
import com.tallanor.background.standard.fragmentv2.utils.CalendarUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.sale.SalesInfoTotalSmart;
import com.tallanor.bcomm.sale.SalesInfoTotalSmartCount;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfos;
import com.tallanor.cpt_board.sale.bean.SalesInfoTotal;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.ChangeSkinLang;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields written by the executor runnables (mSmartCount, list, recordList) are read later on the
 * main thread, after the handler message or the runOnUiThread post that ends each run.
 */
public class SalesInfoTotalV2Fragment extends V2BaseLazyFragment implements View.OnClickListener {

	public static final String TAG = "SalesInfoTotalV2Fragment";

	private TextView total_balance_text;
	private TextView total_sum_text;
	private TextView total_info_text;
	private TextView total_info_sum_text;
	private LinearLayout start_time_select_layout;
	private LinearLayout end_time_select_layout;
	private LinearLayout pay_type_select_layout;
	private LinearLayout ship_status_layout;
	private TextView time1_select_board;
	private TextView time2_select_board;
	private TextView pay_type_select_board;
	private TextView ship_status_board;
	private EditText start_slot_edit;
	private EditText end_slot_edit;
	private Button chaxun_btn;
	private Button delect_btn;
	private Button czhi_btn;
	private Button btn_day;//今天
	private Button btn_month;//本月
	private Button btn_year;//本年
	private TextView tv_today;
	private TextView tv_thisweek;
	private TextView tv_thismonth;
	private TextView tv_thisyear;
	private TextView get_sale_excel_text;
	/**
	 * Excel column headers. runnableExcel adds exactly nine values per row in this same order, so
	 * a change here needs the matching change there.
	 */
	private static String titles[] = { "Mid", "OrderNO", "CoilId", "GoodsCode", "Goodname", "Price", "PayMedthods", "Status", "CreatTime" };
	/**
	 * Static, so one buffer is shared by every instance of this fragment. clickExportExcel clears
	 * it before runnableExcel refills it.
	 */
	private static ArrayList<ArrayList<String>> recordList = new ArrayList<>();
	//销售数据
	private LinearLayout background_linearlayout2;
	private TextView sales_no_data;//暂无销售数据
	private TextView background_textview, background_textview1, background_textview2, background_textview3;
	private TextView background_textview20, background_textview21, background_textview22, background_textview23, background_textview4, background_textview5, background_textview6, background_textview7, background_textview8, background_textview9, background_textview10, background_textview11, background_textview12, background_textview13;
	/**
	 * Current query result. Each query replaces it with a new list from DBManager rather than
	 * filling it in place; the runnables, the export and the handler all read whichever list it
	 * holds at that moment.
	 */
	private List<SalesInfoTotal> datas = new ArrayList<SalesInfoTotal>();
	/**
	 * Loaded once in onCreateViewLazy and read only by runnableInit to add up cash refunds. It may
	 * be null, and then runnableInit posts no message.
	 */
	private List<SalesDetailsInfos> salesDetailsInfosList = new ArrayList<>();
	/**
	 * Size applied by language() when the back-office language is not "zh".
	 */
	private int textSize = 16;
	/**
	 * Display rows built by formatSalesInfoTotalDatas. They are handed to SalesSmartDialog, and
	 * clickDelect refuses to go on while this list is empty.
	 */
	private List<SalesInfoTotalSmart> list = new ArrayList<>();
	/**
	 * Pay type picker labels. Index 0 is the "total" label, which matches no branch of the
	 * label-to-code chains, so choosing it gives an empty pay type filter.
	 */
	public String[] PAY_TYPE = new String[8];
	/**
	 * Ship status picker labels. Index 0 is the "total" label, which gives an empty status code in
	 * the query and delete mappings.
	 */
	public String[] SHIP_STATUS = new String[4];
	/**
	 * Ship status picker, created lazily and reused across opens. The pay type picker in onClick
	 * is a separate local dialog built fresh on each click.
	 */
	private BasePickerDialog basePickerDialog;

	/**
	 * date1 through shipStatus hold the last query that clickChaxun accepted and go into
	 * SalesSmartDialog.QueryParameter. status keeps the label text shown, while shipStatus keeps
	 * the mapped code ("0", "1", "3" or empty).
	 */
	public String date1;
	public String date2;
	public String payTypeNo;
	public String startSlot;
	public String endSlot;
	public String status;
	public String shipStatus;

	/**
	 * Set only by the query button. While it is set, the handler leaves the summary text views
	 * alone and showData opens the dialog and then clears it.
	 */
	public boolean showDialogFlag = false;

	/**
	 * Locale language saved by setLanguage before a date picker opens and put back by
	 * setOldLanguage when the picker closes.
	 */
	private String language;

	/**
	 * Busy flag. It is set before a tally runnable is queued and cleared when the handler receives
	 * message 1, so clickChaxun and SearchDate reject clicks while a run is pending.
	 */
	private boolean isSearching = false;

	SalesSmartDialog mSalesSmartDialog;

	/**
	 * Running totals filled by the runnables. They only add, so initCount must run before each new
	 * tally.
	 */
	public SalesInfoTotalSmartCount mSmartCount = new SalesInfoTotalSmartCount();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setLoad_time(500);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		// init must run after setContentView because every findViewById there reads the inflated
		// layout.
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.sales_info_fragment_v2);
		init();
		setViewStringSkin();

		datas.clear();// 清空集合
		// Startup loads every sales record with no filter, so the first summary covers all data.
		datas = DBManager.getInstance(getContext()).querySalesInfoTotalList();// 获取所有的销售数据

		// Detail records used only for the cash refund total in runnableInit.
		salesDetailsInfosList = DBManager.getInstance(getContext()).querySalesInfoDetailInfoAllCashFail("","");
		formatSalesNoData();

		PAY_TYPE[0] = getStringSkin(R.string.background_saledata_total);
		PAY_TYPE[1] = getStringSkin(R.string.background_weixinsaoma);
		PAY_TYPE[2] = getStringSkin(R.string.background_zhifubaosaoma);
		PAY_TYPE[3] = getStringSkin(R.string.background_cash);
		PAY_TYPE[4] = getStringSkin(R.string.background_swipe);
		PAY_TYPE[5] = getStringSkin(R.string.background_ali_brushface);
		PAY_TYPE[6] = getStringSkin(R.string.background_wx_brushface);
		PAY_TYPE[7] = getStringSkin(R.string.background_saledata_paytype_other);

		SHIP_STATUS[0] = getStringSkin(R.string.background_saledata_total);
		SHIP_STATUS[1] = getStringSkin(R.string.background_drive_success);
		SHIP_STATUS[2] = getStringSkin(R.string.background_saledata_fail);
		SHIP_STATUS[3] = getStringSkin(R.string.background_saledata_tunbi);
		// Set again here because init ran before the label arrays were filled and had set these
		// boards from empty array slots.
		ship_status_board.setText(SHIP_STATUS[0]);
		pay_type_select_board.setText(PAY_TYPE[0]);
		// For any back-office language other than "zh", these views go to the base-class list-size
		// helpers. init has already applied textSize to a similar set under the same condition.
		if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			setTextListSize(
					background_textview,
					background_textview1,
					background_textview2,
					background_textview3,
					background_textview4,
					background_textview5,
					background_textview6,
					background_textview7,
					background_textview8,
					background_textview9,
					background_textview10,
					background_textview11,
					background_textview12,
					background_textview13,
					background_textview20,
					background_textview21,
					background_textview22,
					background_textview23,
					total_balance_text,
					total_sum_text,
					total_info_text,
					total_info_sum_text,
					get_sale_excel_text,
					time1_select_board,
					time2_select_board,
					pay_type_select_board,
					sales_no_data,
					ship_status_board,
					tv_today,
					tv_thisweek,
					tv_thismonth,
					tv_thisyear
			);
			setButtonListSize(chaxun_btn, delect_btn, czhi_btn,btn_day,btn_month,btn_year);
			setEditListSize(start_slot_edit, end_slot_edit);
		}

		// The flag is true only when runnableInit will post message 1, because runnableInit posts
		// only for a non-null detail list. When the list is null, nothing clears the flag and
		// nothing needs to.
		isSearching = salesDetailsInfosList != null;
		ExecutorManager.getInstance().execute(runnableInit);
	}

	/**
	 * Binds every view and registers this fragment as the click listener. Both each picker layout
	 * and its text board are registered, so a tap on either opens the same picker. It ends with
	 * counts zeroed and rows cleared, ready for the first tally.
	 */
	private void init() {

		background_textview20 = (TextView) findViewById(R.id.background_textview20);
		background_textview21 = (TextView) findViewById(R.id.background_textview21);
		background_textview22 = (TextView) findViewById(R.id.background_textview22);
		background_textview23 = (TextView) findViewById(R.id.background_textview23);
		btn_day = (Button) findViewById(R.id.btn_day);
		btn_month = (Button) findViewById(R.id.btn_month);
		btn_year = (Button) findViewById(R.id.btn_year);
		get_sale_excel_text = (TextView) findViewById(R.id.get_sale_excel_text);
		background_linearlayout2 = (LinearLayout) findViewById(R.id.background_linearlayout2);
		sales_no_data = (TextView) findViewById(R.id.sales_no_data);

		background_textview = (TextView) findViewById(R.id.background_textview);
		background_textview1 = (TextView) findViewById(R.id.background_textview1);
		background_textview2 = (TextView) findViewById(R.id.background_textview2);
		background_textview3 = (TextView) findViewById(R.id.background_textview3);
		background_textview4 = (TextView) findViewById(R.id.background_textview4);
		background_textview5 = (TextView) findViewById(R.id.background_textview5);
		background_textview6 = (TextView) findViewById(R.id.background_textview6);
		background_textview7 = (TextView) findViewById(R.id.background_textview7);
		background_textview8 = (TextView) findViewById(R.id.background_textview8);
		background_textview9 = (TextView) findViewById(R.id.background_textview9);
		background_textview10 = (TextView) findViewById(R.id.background_textview10);
		background_textview11 = (TextView) findViewById(R.id.background_textview11);
		background_textview12 = (TextView) findViewById(R.id.background_textview12);
		background_textview13 = (TextView) findViewById(R.id.background_textview13);
		total_balance_text = (TextView) findViewById(R.id.total_balance_text);
		total_sum_text = (TextView) findViewById(R.id.total_sum_text);
		total_info_text = (TextView) findViewById(R.id.total_info_text);
		total_info_sum_text = (TextView) findViewById(R.id.total_info_sum_text);
		start_time_select_layout = (LinearLayout) findViewById(R.id.start_time_select_layout);
		end_time_select_layout = (LinearLayout) findViewById(R.id.end_time_select_layout);
		pay_type_select_layout = (LinearLayout) findViewById(R.id.pay_type_select_layout);
		ship_status_layout = (LinearLayout) findViewById(R.id.ship_status_layout);
		time1_select_board = (TextView) findViewById(R.id.time1_select_board);
		time2_select_board = (TextView) findViewById(R.id.time2_select_board);
		pay_type_select_board = (TextView) findViewById(R.id.pay_type_select_board);
		ship_status_board = (TextView) findViewById(R.id.ship_status_board);
		start_slot_edit = (EditText) findViewById(R.id.start_slot_edit);
		end_slot_edit = (EditText) findViewById(R.id.end_slot_edit);
		chaxun_btn = (Button) findViewById(R.id.chaxun_btn);
		delect_btn = (Button) findViewById(R.id.delect_btn);
		czhi_btn = (Button) findViewById(R.id.czhi_btn);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_thisweek = (TextView) findViewById(R.id.tv_thisweek);
		tv_thismonth = (TextView) findViewById(R.id.tv_thismonth);
		tv_thisyear = (TextView) findViewById(R.id.tv_thisyear);

		// This container starts hidden, and nothing shown here makes it visible again.
		background_linearlayout2.setVisibility(View.GONE);

		start_time_select_layout.setOnClickListener(this);
		time1_select_board.setOnClickListener(this);

		end_time_select_layout.setOnClickListener(this);
		time2_select_board.setOnClickListener(this);

		pay_type_select_layout.setOnClickListener(this);
		pay_type_select_board.setOnClickListener(this);

		get_sale_excel_text.setOnClickListener(this);

		ship_status_layout.setOnClickListener(this);
		ship_status_board.setOnClickListener(this);

		chaxun_btn.setOnClickListener(this);
		delect_btn.setOnClickListener(this);
		btn_day.setOnClickListener(this);
		btn_month.setOnClickListener(this);
		btn_year.setOnClickListener(this);
		czhi_btn.setOnClickListener(this);

		tv_today.setOnClickListener(this);
		tv_thisweek.setOnClickListener(this);
		tv_thismonth.setOnClickListener(this);
		tv_thisyear.setOnClickListener(this);

		// SHIP_STATUS and PAY_TYPE are still unfilled when init runs from onCreateViewLazy, which
		// is why the caller sets these boards again afterwards.
		ship_status_board.setText(SHIP_STATUS[0]);
		pay_type_select_board.setText(PAY_TYPE[0]);
		initCount();
		language();//字体大小问题
		list.clear();
	}


	/**
	 * Fills labels and hints from getStringSkin. czhi_btn and delect_btn get the same reset label
	 * but behave differently: czhi_btn empties every filter through clearSearch, while delect_btn
	 * runs clickReset, which writes hint texts back into the pickers.
	 */
	private void setViewStringSkin() {
		start_slot_edit.setHint(getStringSkin(R.string.background_sales_start_slot_select));//开始货道
		end_slot_edit.setHint(getStringSkin(R.string.background_sales_end_slot_select));//结束货道
		background_textview.setText(getStringSkin(R.string.background_sales_datas));//销售数据
		background_textview1.setText(getStringSkin(R.string.background_cumulative_amount));//累计金额
		background_textview2.setText(getStringSkin(R.string.background_cumulative_quantity));//累计数量
		background_textview3.setText(getStringSkin(R.string.background_wxzje));//微信金额
		background_textview6.setText(getStringSkin(R.string.background_sales_start_time));//开始时间
		background_textview20.setText(getStringSkin(R.string.background_zfbzje));//支付宝金额
		background_textview22.setText(getStringSkin(R.string.background_saledata_zfbface));//支付宝刷脸
		background_textview4.setText(getStringSkin(R.string.background_skzje));//刷卡金额
		background_textview5.setText(getStringSkin(R.string.background_xjzje));//现金金额
		background_textview23.setText(getStringSkin(R.string.background_qita));//其他
		btn_day.setText(getStringSkin(R.string.background_day));//天
		btn_month.setText(getStringSkin(R.string.background_month));//月
		btn_year.setText(getStringSkin(R.string.background_year));//年
		background_textview13.setText(getStringSkin(R.string.sales_ship_status));//出货状态
		ship_status_board.setHint(getStringSkin(R.string.background_choosedata));
		background_textview6.setText(getStringSkin(R.string.background_sales_start_time));//开始时间
		time1_select_board.setHint(getStringSkin(R.string.background_sales_start_time_select));//选择开始时间
		background_textview7.setText(getStringSkin(R.string.background_sales_end_time));//结束时间
		time2_select_board.setHint(getStringSkin(R.string.background_sales_end_time_select));//选择结束时间
		tv_today.setText(getStringSkin(R.string.background_day));//本日
		tv_thisweek.setText(getStringSkin(R.string.background_week));//本周
		tv_thismonth.setText(getStringSkin(R.string.background_month));//本月
		tv_thisyear.setText(getStringSkin(R.string.background_year));//今年
		background_textview8.setText(getStringSkin(R.string.background_pay_system_pay_type_text));//支付类型
		pay_type_select_board.setHint(getStringSkin(R.string.background_sales_pay_type_select));//选择支付类型
		background_textview9.setText(getStringSkin(R.string.background_sales_start_slot));//开始货道
		background_textview10.setText(getStringSkin(R.string.background_sales_end_slot));//结束货道
		czhi_btn.setText(getStringSkin(R.string.background_sales_show_data_reset));//重置
		delect_btn.setText(getStringSkin(R.string.background_sales_show_data_reset));//重置
		chaxun_btn.setText(getStringSkin(R.string.background_drive_query));//查询
		background_textview11.setText(getStringSkin(R.string.background_stotal_sales));//总销售额
		background_textview12.setText(getStringSkin(R.string.background_sales_volume));//销量
		get_sale_excel_text.setText(getStringSkin(R.string.export_query_data_to_local));//将查询到的数据导出到本地。
		sales_no_data.setText(getStringSkin(R.string.background_sales_no_datas));//暂无销售数据
	}


	//数据归零
	private void initCount() {
		if (mSmartCount == null){
			mSmartCount = new SalesInfoTotalSmartCount();
		}
		mSmartCount.balance = new BigDecimal("0.00");
		mSmartCount.qr = new BigDecimal("0.00");
		mSmartCount.card = new BigDecimal("0.00");
		mSmartCount.cash = new BigDecimal("0.00");
		mSmartCount.total = new BigDecimal("0.00");
		mSmartCount.zfbqr = new BigDecimal("0.00");
		mSmartCount.wxface = new BigDecimal("0.00");
		mSmartCount.zfbface = new BigDecimal("0.00");
		mSmartCount.other = new BigDecimal("0.00");
		mSmartCount.balanceFail = new BigDecimal("0.00");
		mSmartCount.qrFail = new BigDecimal("0.00");
		mSmartCount.cardFail = new BigDecimal("0.00");
		mSmartCount.cashFail = new BigDecimal("0.00");
		mSmartCount.totalFail = new BigDecimal("0.00");
		mSmartCount.zfbqrFail = new BigDecimal("0.00");
		mSmartCount.wxfaceFail = new BigDecimal("0.00");
		mSmartCount.zfbfaceFail = new BigDecimal("0.00");
		mSmartCount.otherFail = new BigDecimal("0.00");
		mSmartCount.zongtuikuane = new BigDecimal("0.00");
		mSmartCount.zongtuikuane_cash = new BigDecimal("0.00");
		mSmartCount.zongtuikuane_card = new BigDecimal("0.00");
		mSmartCount.zongtuikuane_qr = new BigDecimal("0.00");
		mSmartCount.zongtuikuane_other = new BigDecimal("0.00");
		mSmartCount.balanceCount = 0;
		mSmartCount.qrCount = 0;
		mSmartCount.cardCount = 0;
		mSmartCount.cashCount = 0;
		mSmartCount.totalCount = 0;
		mSmartCount.zfbqrCount = 0;
		mSmartCount.wxfaceCount = 0;
		mSmartCount.zfbfaceCount = 0;
		mSmartCount.otherCount = 0;
		mSmartCount.balanceFailCount = 0;
		mSmartCount.qrFailCount = 0;
		mSmartCount.cardFailCount = 0;
		mSmartCount.cashFailCount = 0;
		mSmartCount.totalFailCount = 0;
		mSmartCount.zfbqrFailCount = 0;
		mSmartCount.wxfaceFailCount = 0;
		mSmartCount.zfbfaceFailCount = 0;
		mSmartCount.otherFailCount = 0;
		mSmartCount.zongtuikuane_count = 0;
		mSmartCount.zongtuikuane_cash_count = 0;
		mSmartCount.zongtuikuane_card_count = 0;
		mSmartCount.zongtuikuane_qr_count = 0;
		mSmartCount.zongtuikuane_other_count = 0;
	}


	/**
	 * 非中文时统一设置文字大小为 textSize（16）
	 */
	private void language() {
		if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			get_sale_excel_text.setTextSize(textSize);
			czhi_btn.setTextSize(textSize);
			background_textview.setTextSize(textSize);
			background_textview1.setTextSize(textSize);
			background_textview2.setTextSize(textSize);
			background_textview3.setTextSize(textSize);
			background_textview4.setTextSize(textSize);
			background_textview5.setTextSize(textSize);
			background_textview6.setTextSize(textSize);
			background_textview7.setTextSize(textSize);
			background_textview8.setTextSize(textSize);
			background_textview9.setTextSize(textSize);
			background_textview10.setTextSize(textSize);
			background_textview11.setTextSize(textSize);
			background_textview12.setTextSize(textSize);
			background_textview13.setTextSize(textSize);
			background_textview20.setTextSize(textSize);
			background_textview21.setTextSize(textSize);
			background_textview22.setTextSize(textSize);
			background_textview23.setTextSize(textSize);
			total_balance_text.setTextSize(textSize);
			total_sum_text.setTextSize(textSize);
			total_info_text.setTextSize(textSize);
			total_info_sum_text.setTextSize(textSize);
			time1_select_board.setTextSize(textSize);
			time2_select_board.setTextSize(textSize);
			pay_type_select_board.setTextSize(textSize);
			start_slot_edit.setTextSize(textSize);
			end_slot_edit.setTextSize(textSize);
			chaxun_btn.setTextSize(textSize);
			delect_btn.setTextSize(textSize);
			ship_status_board.setTextSize(textSize);
		}
	}

	/**
	 * Builds the report title used by the sales dialog and by the Excel file name. The choice
	 * depends only on the end-date board: when it is empty, the title runs from the
	 * background_sales_ziyunyingqi label to today's yyyy-MM-dd; otherwise it is "start ~ end" from
	 * the two boards.
	 */
	private String getTitleString() {
		String dateStart = "";
		String dateEnd = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String dateCur = simpleDateFormat.format(curDate);
		dateEnd = dateCur;
		if (time2_select_board.getText().toString().isEmpty()) {
			dateStart = getStringSkin(R.string.background_sales_ziyunyingqi) + "~" + dateCur;//自运营起 + "到" + 时间
		} else {
			// The start board is taken as is, so an empty start with a filled end gives " ~ end".
			dateStart = time1_select_board.getText().toString();
			dateEnd = time2_select_board.getText().toString();
			dateStart += " ~ " + dateEnd;
		}

		return dateStart + " " + getStringSkin(R.string.background_sales_info_total);//销售数据信息
	}

	/**
	 * 展示数据
	 */
	private void showData() {
		if (showDialogFlag) {
			Log.e(TAG, "showData: 11111111111");
			mSalesSmartDialog = new SalesSmartDialog(getContext(), new SalesSmartDialog.CallBack() {
				@Override
				public void delect() {
					clickDelect();
				}

				@Override
				public void exportExcel() {
					clickExportExcel();
				}
			});
			SalesSmartDialog.QueryParameter mQueryParameter = new SalesSmartDialog.QueryParameter(date1,date2,startSlot,endSlot,status,payTypeNo,shipStatus);
			TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "销售统计"+ GsonUtils.toJson(mSmartCount));
			TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "查询条件"+ GsonUtils.toJson(mQueryParameter));
			mSalesSmartDialog.show(list, getTitleString(),mSmartCount,mQueryParameter);
			// Clearing the flag here lets later runs, such as the refresh after a delete, update
			// only the summary views.
			showDialogFlag = false;
			formatSalesNoData();
		}
		hideLoading();
	}

	/**
	 * Startup tally. It totals datas, then adds the price of each detail record whose type is 5
	 * and whose pay code is "0" to zongtuikuane_cash and its count. The handler adds that amount
	 * into the overall balance.
	 */
	Runnable runnableInit = new Runnable() {

		@Override
		public void run() {
			formatSalesInfoTotalDatas();

			if (salesDetailsInfosList != null){
				for (SalesDetailsInfos info : salesDetailsInfosList){
					TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "现金退款 " + info.toString());
					if (info.getType() == 5 && info.getPaymedthods().equals("0")){
						// new BigDecimal needs numeric text. A malformed price throws here on the
						// executor thread, ending the run before message 1 is sent.
						mSmartCount.zongtuikuane_cash = mSmartCount.zongtuikuane_cash.add(new BigDecimal(info.getPrice()));
						mSmartCount.zongtuikuane_cash_count ++;
					}
				}

				// Posted only when detail records exist, which matches the isSearching value
				// chosen in onCreateViewLazy.
				handler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Tally used by clickChaxun and SearchDate. Both callers call initCount and clear list first,
	 * because this only adds onto the current state.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			formatSalesInfoTotalDatas();
			handler.sendEmptyMessage(1);
		}
	};


	/**
	 * 转换销售数据
	 */
	private void formatSalesInfoTotalDatas() {
		for (SalesInfoTotal salesInfo : datas) {
			SalesInfoTotalSmart salesInfoSmart = new SalesInfoTotalSmart();
			if (salesInfo.getShipResult().equals("1")) {
				// totalFailCount counts every failed record. The failed cash branch below adds to
				// cashFail but not to the totalFail amount, unlike the other failure branches.
				mSmartCount.totalFailCount += 1;

				if (salesInfo.getPaymedthods().equals("0")) {
					mSmartCount.cashFail = mSmartCount.cashFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.cashFailCount += 1;
				}else if (salesInfo.getPaymedthods().equals("4") || salesInfo.getPaymedthods().equals("2") || salesInfo.getPaymedthods().equals("5")) {
					mSmartCount.totalFail = mSmartCount.totalFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.cardFail = mSmartCount.cardFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.cardFailCount += 1;
				}else if (salesInfo.getPaymedthods().equals("A")) {
					mSmartCount.totalFail = mSmartCount.totalFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.qrFail = mSmartCount.qrFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.qrFailCount += 1;
				}else if (salesInfo.getPaymedthods().equals("B")) {
					mSmartCount.totalFail = mSmartCount.totalFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.zfbqrFail = mSmartCount.zfbqrFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.zfbqrFailCount += 1;
				}else {
					mSmartCount.totalFail = mSmartCount.totalFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.otherFail = mSmartCount.otherFail.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.otherFailCount += 1;
				}
			} else {
				// Any result other than "1", including "3", is counted here as a success and adds
				// to total.
				mSmartCount.total = mSmartCount.total.add(new BigDecimal(salesInfo.getPrice()));
				mSmartCount.totalCount += 1;
				if (salesInfo.getPaymedthods().equals("0")) {
					mSmartCount.cash = mSmartCount.cash.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.cashCount += 1;

				}else if (salesInfo.getPaymedthods().equals("4") || salesInfo.getPaymedthods().equals("2") || salesInfo.getPaymedthods().equals("5")) {
					mSmartCount.card = mSmartCount.card.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.cardCount += 1;
				}
				 else if (salesInfo.getPaymedthods().equals("A")) {
					mSmartCount.qr = mSmartCount.qr.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.qrCount += 1;
				} else if (salesInfo.getPaymedthods().equals("B")) {
					mSmartCount.zfbqr = mSmartCount.zfbqr.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.zfbqrCount += 1;
				} else {
					mSmartCount.other = mSmartCount.other.add(new BigDecimal(salesInfo.getPrice()));
					mSmartCount.otherCount += 1;
				}
			}

			// Naming uses a finer split than the tallies: "76" and "75" get their own labels here
			// even though their amounts go into the other bucket above.
			salesInfoSmart.setPaymedthods(salesInfo.getPaymedthods());
			if(salesInfo.getPaymedthods().equals("A")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_weixinsaoma));//微信扫码
			}else if(salesInfo.getPaymedthods().equals("B")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_zhifubaosaoma));//支付宝扫码
			}else if(salesInfo.getPaymedthods().equals("0")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_cash));//现金
			}else if(salesInfo.getPaymedthods().equals("4") || salesInfo.getPaymedthods().equals("2") || salesInfo.getPaymedthods().equals("5")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_swipe));//刷卡
			}else if(salesInfo.getPaymedthods().equals("76")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_ali_brushface));//支付宝刷脸
			}else if(salesInfo.getPaymedthods().equals("75")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_wx_brushface));//微信刷脸
			}else if(salesInfo.getPaymedthods().equals("255") || salesInfo.getPaymedthods().equals("1")){
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_saledata_paytype_other));//其他
			}else{
				salesInfoSmart.setPaymedthodsName(getStringSkin(R.string.background_saledata_paytype_other));//其他
			}
			// getCreatTime is formatted to the second for the display row.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = formatter.format(salesInfo.getCreatTime());
			salesInfoSmart.setCreatTime(dateString);

			salesInfoSmart.setId(salesInfo.getId()+"");
			salesInfoSmart.setCoilId(salesInfo.getCoilId()+"");
			salesInfoSmart.setGoodname(salesInfo.getGoodname());
			salesInfoSmart.setPrice(salesInfo.getPrice());
			salesInfoSmart.setMid(salesInfo.getMid());

			String orderNO = salesInfo.getOrderNO();
			// Order numbers longer than 23 characters lose their last character in the total id. A
			// 24-character number keeps its first 23, while shorter ones pass through unchanged.
			if (orderNO.length() > 23){
				salesInfoSmart.setOrderidTotal(orderNO.substring(0,orderNO.length() - 1));
			}else{
				salesInfoSmart.setOrderidTotal(orderNO);
			}

			// Records with result "3" show "--" as order id, although orderidTotal above still
			// holds the number.
			if ("3".equals(salesInfo.getShipResult())) {
				salesInfoSmart.setOrderid("--");
			} else {
				salesInfoSmart.setOrderid(orderNO);
			}

			salesInfoSmart.setGoodcode(salesInfo.getGoodscode());
			salesInfoSmart.setShipResult(salesInfo.getShipResult());

			// Only "0", "1" and "3" get a status name, and any other result leaves it unset. For
			// "3" the goods name is also replaced by the same label.
			if(salesInfo.getShipResult().equals("0")){
				salesInfoSmart.setShipResultName(getStringSkin(R.string.background_drive_success));//出货成功
			}else if(salesInfo.getShipResult().equals("1")){
				salesInfoSmart.setShipResultName(getStringSkin(R.string.background_sales_show_data_faile));//出货失败
			}else if(salesInfo.getShipResult().equals("3")){
				salesInfoSmart.setShipResultName(getStringSkin(R.string.background_saledata_tunbi));//吞币
				salesInfoSmart.setGoodname(getStringSkin(R.string.background_saledata_tunbi));//吞币
			}

			salesInfoSmart.setGoodtype(salesInfo.getGoodtype());
			list.add(salesInfoSmart);


			TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "销售报表: salesInfo "+ GsonUtils.toJson(salesInfo));;
			TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "销售报表: salesInfoSmart "+ GsonUtils.toJson(salesInfoSmart));;
		}
	}

	/**
	 * A fast-click check runs first and drops the click with a toast. The rest dispatches on view
	 * id; most branches only edit the filter views, and only the query and day, month and year
	 * buttons start a data load.
	 */
	@Override
	public void onClick(View v) {
		if (TcnUtility.isFastClick()) {
			logx("慢点点击");
			ToastUtils.show(getContext(), getStringSkin(R.string.app_slowclick));
			return;
		}

		if (v.getId() == R.id.time1_select_board || v.getId() == R.id.start_time_select_layout) {//开始时间以及开始时间框
			showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					// DatePicker months are zero-based, so month < 9 means month + 1 is a single
					// digit and gets a leading zero. Month 8 becomes "-09", and day 5 becomes
					// "-05", giving yyyy-MM-dd that getTime and showDatePickDialog can parse.
					if (month < 9) {
						if (dayOfMonth < 10) {
							time1_select_board.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
						} else {
							time1_select_board.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
						}

					} else {
						if (dayOfMonth < 10) {
							time1_select_board.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
						} else {
							time1_select_board.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
						}

					}
				}
			}, time1_select_board.getText().toString());
		} else if (v.getId() == R.id.time2_select_board || v.getId() == R.id.end_time_select_layout) {//结束时间以及结束时间框
			showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					// Same zero-padding as the start-date listener, written to the end board.
					if (month < 9) {
						if (dayOfMonth < 10) {
							time2_select_board.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
						} else {
							time2_select_board.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
						}
					} else {
						if (dayOfMonth < 10) {
							time2_select_board.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
						} else {
							time2_select_board.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
						}
					}
				}
			}, time2_select_board.getText().toString());
		}else if (v.getId() == R.id.pay_type_select_board || v.getId() == R.id.pay_type_select_layout) {
			// A new picker on each click, preselected to the cash label whatever the board
			// currently shows.
			BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
			basePickerDialog.setData(getStringSkin(R.string.background_pay_system_pay_type_text),"","",PAY_TYPE);
			basePickerDialog.setSelected(getStringSkin(R.string.background_cash));
			basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
				@Override
				public void onSelectListener(String text) {
					pay_type_select_board.setGravity(Gravity.CENTER);
					pay_type_select_board.setText(text);
				}
			});
			basePickerDialog.show();
		} else if (v.getId() == R.id.chaxun_btn) {
			// The flag is set before validation. If clickChaxun returns early, it stays set and
			// the next run to finish opens the dialog.
			showDialogFlag = true;
			clickChaxun();
		} else if (v.getId() == R.id.delect_btn) {
			clickReset();
		}else if (v.getId() == R.id.tv_today) {
			// The quick-range labels only fill the date boards and highlight the chosen label. The
			// query button still has to be pressed.
			selectDate();
			time1_select_board.setText(CalendarUtils.getStartTimeOfDay(""));
			time2_select_board.setText(CalendarUtils.getEndTimeOfDay(""));
			tv_today.setBackgroundResource(R.drawable.shape_4772da_5);
			tv_today.setTextColor(getContext().getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.tv_thisweek) {
			selectDate();
			time1_select_board.setText(CalendarUtils.getStartTimeOfWeek(""));
			time2_select_board.setText(CalendarUtils.getEndTimeOfWeek(""));
			tv_thisweek.setBackgroundResource(R.drawable.shape_4772da_5);
			tv_thisweek.setTextColor(getContext().getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.tv_thismonth) {
			selectDate();
			time1_select_board.setText(CalendarUtils.getStartTimeOfMonth(""));
			time2_select_board.setText(CalendarUtils.getEndTimeOfMonth(""));
			tv_thismonth.setBackgroundResource(R.drawable.shape_4772da_5);
			tv_thismonth.setTextColor(getContext().getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.tv_thisyear) {
			selectDate();
			time1_select_board.setText(CalendarUtils.getStartTimeOfYear(""));
			time2_select_board.setText(CalendarUtils.getEndTimeOfYear(""));
			tv_thisyear.setBackgroundResource(R.drawable.shape_4772da_5);
			tv_thisyear.setTextColor(getContext().getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.btn_day) {
			// Loading is shown before SearchDate. If SearchDate is rejected because a run is
			// pending, that run's handler message calls showData, which hides it.
			showLoading(getStringSkin(R.string.loading));
			btn_day.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
			btn_day.setTextColor(getResources().getColor(R.color.white));
			btn_month.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
			btn_month.setTextColor(getResources().getColor(R.color.background_black));
			btn_year.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
			btn_year.setTextColor(getResources().getColor(R.color.background_black));
			SearchDate(0);
		}else if (v.getId() == R.id.btn_month) {
			showLoading(getStringSkin(R.string.loading));
			btn_day.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
			btn_day.setTextColor(getResources().getColor(R.color.background_black));
			btn_month.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
			btn_month.setTextColor(getResources().getColor(R.color.white));
			btn_year.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
			btn_year.setTextColor(getResources().getColor(R.color.background_black));
			SearchDate(1);
		}else if (v.getId() == R.id.btn_year) {
			showLoading(getStringSkin(R.string.loading));
			btn_day.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
			btn_day.setTextColor(getResources().getColor(R.color.background_black));
			btn_month.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
			btn_month.setTextColor(getResources().getColor(R.color.background_black));
			btn_year.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
			btn_year.setTextColor(getResources().getColor(R.color.white));
			SearchDate(2);
		}else if (v.getId() == R.id.czhi_btn) {
			// Empties every filter view without running a query.
			clearSearch();
		}else if (v.getId() == R.id.get_sale_excel_text) {//导出到本地execl
			clickExportExcel();
		} else if (v.getId() == R.id.ship_status_layout || v.getId() == R.id.ship_status_board) {
			showBasePickerDialog();
		}
	}

	/**
	 * Puts all four quick-range labels back to their unselected background and text colors before
	 * one of them is highlighted.
	 */
	private void selectDate(){
		tv_today.setBackgroundResource(R.drawable.shape_ffffff_5);
		tv_thisweek.setBackgroundResource(R.drawable.shape_ffffff_5);
		tv_thismonth.setBackgroundResource(R.drawable.shape_ffffff_5);
		tv_thisyear.setBackgroundResource(R.drawable.shape_ffffff_5);

		tv_today.setTextColor(getContext().getResources().getColor(R.color.app_default_bg_color));
		tv_thisweek.setTextColor(getContext().getResources().getColor(R.color.app_default_bg_color));
		tv_thismonth.setTextColor(getContext().getResources().getColor(R.color.app_text_black_color));
		tv_thisyear.setTextColor(getContext().getResources().getColor(R.color.app_text_black_color));
	}

	/**
	 * Clears dates and slots and writes the picker hint strings back as text into the pay type and
	 * ship status boards. The query mapping then compares that text against its labels, the same
	 * as any other board value.
	 */
	public void clickReset() {
		selectDate();
		time1_select_board.setText("");
		time2_select_board.setText("");
		start_slot_edit.setText("");
		end_slot_edit.setText("");
		pay_type_select_board.setText(getStringSkin(R.string.background_sales_pay_type_select));
		ship_status_board.setText(getStringSkin(R.string.background_choosedata));
	}


	//导出到执行的文件夹中
	public void clickExportExcel() {
		if (datas.size() > 0) {
			recordList.clear();
			ExecutorManager.getInstance().execute(runnableExcel);
			String csvDir = Utils.getExternalStorageDirectory();
			if (csvDir == null) {
				return;
			}
			csvDir = csvDir + "/TcnFolder/Excel";
			// Under "zh" the message comes from getString, and otherwise from getStringSkin.
			if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
				TcnUtilityUI.getToast(getContext(), getString(R.string.background_saledata_execl_success) + csvDir);
			} else {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_saledata_execl_success) + csvDir);
			}

		} else {
			TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_saledata_execl_fail));
		}
	}

	//删除销售数据
	public void clickDelect() {
		// Both language branches make the same check: no rows in list means nothing to delete.
		if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			if (list.size() <= 0) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_no_datas));//当前暂无数据
				return;
			}
		}else {
			if (list.size() <= 0) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_no_datas));//当前暂无数据
				return;
			}
		}

		String date1 = time1_select_board.getText().toString();
		String date2 = time2_select_board.getText().toString();
		String payTypeNo = pay_type_select_board.getText().toString();
		String startSlot = start_slot_edit.getText().toString();
		String endSlot = end_slot_edit.getText().toString();
		String shipStatus = ship_status_board.getText().toString();

		if (!TextUtils.isEmpty(date1)) {//开始时间不为空
			if (TextUtils.isEmpty(date2)) {//结束时间为空
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_time_select));//导入日志结束时间选择
				return;
			} else {//如果开始时间大于结束时间，时间错误
				if (getTime(date1, date2)) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_dy_end_time));//导入日志开始大于结束时间选择
					return;
				}
			}
		} else {//开始时间为空
			if (!TextUtils.isEmpty(date2)) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_time_select));//导入日志开始时间选择
				return;
			}
			// With neither date given, both go to DBManager as null. A lone end date is rejected
			// just above.
			date1 = null;
			date2 = null;
		}

		if (!TextUtils.isEmpty(startSlot)) {//开始货道不为空
			if (TextUtils.isEmpty(endSlot)) {//结束货道为空
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_slot_select));//结束货道选择
				return;
			} else {//开始货道大于结束货道
				try {
					// Integer.valueOf throws NumberFormatException for non-numeric text, and the
					// catch turns that into a toast. For numbers, start "12" with end "3" is
					// rejected because 12 > 3.
					int countStart = Integer.valueOf(startSlot);
					int countEnd = Integer.valueOf(endSlot);
					if (countStart > countEnd) {
						TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_slot_select));//结束货道选择
						return;
					}
				} catch (Exception e) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_correct_cargo_path));//正确的货道路径
					e.getStackTrace();
					return;
				}
			}
		} else {//开始货道为空
			if (!TextUtils.isEmpty(endSlot)) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_slot_select));//开始货道选择
				return;
			}
			startSlot = null;
			endSlot = null;
		}

		// Label to record code. The card label gives "2" only, though the tallies treat "4", "2"
		// and "5" as card. Any label that matches nothing, such as the total label, leaves the pay
		// type empty.
		String payType = "";
		if (payTypeNo.equals(getStringSkin(R.string.background_weixinsaoma))) {
			payType = "A";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
			payType = "B";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_cash))) {
			payType = "0";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_swipe))) {
			payType = "2";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_ali_brushface))) {
			payType = "76";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_wx_brushface))) {
			payType = "75";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_saledata_paytype_other))) {
			payType = "255";
		}

		// Ship status label to code, empty when no label matches.
		String status = "";
		if (shipStatus.equals(getStringSkin(R.string.background_drive_success))) {
			status = "0";
		} else if (shipStatus.equals(getStringSkin(R.string.background_saledata_fail))) {
			status = "1";
		} else if (shipStatus.equals(getStringSkin(R.string.background_saledata_tunbi))) {
			status = "3";
		}
		String message = getStringSkin(R.string.background_sales_delect_datas);//确定删除数据
		showDialog(message,date1,date2,payType,startSlot,endSlot,status);
	}

	/**
	 * 点击查询
	 */
	private void clickChaxun() {
		if (isSearching){
			ToastUtils.show(getContext(), getStringSkin(R.string.app_slowclick));
			return;
		}

		date1 = time1_select_board.getText().toString();
		date2 = time2_select_board.getText().toString();
		String payTypeNo = pay_type_select_board.getText().toString();
		startSlot = start_slot_edit.getText().toString();
		endSlot = end_slot_edit.getText().toString();
		status = ship_status_board.getText().toString();



		if (!TextUtils.isEmpty(date1)) {//开始时间不为空
			if (TextUtils.isEmpty(date2)) {//结束时间为空
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_time_select));//导入日志结束时间选择
				return;
			} else {//如果开始时间大于结束时间，时间错误
				if (getTime(date1, date2)) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_dy_end_time));//导入日志开始大于结束时间选择
					return;
				}
			}
		} else {//开始时间为空
			if (!TextUtils.isEmpty(date2)) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_time_select));//导入日志开始时间选择
				return;
			}
			date1 = null;
			date2 = null;
		}

		if (!TextUtils.isEmpty(startSlot)) {//开始货道不为空
			if (TextUtils.isEmpty(endSlot)) {//结束货道为空
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_slot_select));//结束货道选择
				return;
			} else {//开始货道大于结束货道
				try {
					int countStart = Integer.valueOf(startSlot);
					int countEnd = Integer.valueOf(endSlot);
					if (countStart > countEnd) {
						TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_slot_select));//结束货道选择
						return;
					}
				} catch (Exception e) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_correct_cargo_path));//正确的货道路径
					e.getStackTrace();
					return;
				}
			}
		} else {//开始货道为空
			if (!TextUtils.isEmpty(endSlot)) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_slot_select));//开始货道选择
				return;
			}
			startSlot = null;
			endSlot = null;
		}

		String payType = "";
		if (payTypeNo.equals(getStringSkin(R.string.background_weixinsaoma))) {
			payType = "A";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
			payType = "B";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_cash))) {
			payType = "0";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_swipe))) {
			payType = "2";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_ali_brushface))) {
			payType = "76";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_wx_brushface))) {
			payType = "75";
		} else if (payTypeNo.equals(getStringSkin(R.string.background_saledata_paytype_other))) {
			payType = "255";
		}

		// The shipStatus field is reused for the code, while status keeps the label for the
		// dialog.
		shipStatus = "";
		if (status.equals(getStringSkin(R.string.background_drive_success))) {
			shipStatus = "0";
		} else if (status.equals(getStringSkin(R.string.background_saledata_fail))) {
			shipStatus = "1";
		} else if (status.equals(getStringSkin(R.string.background_saledata_tunbi))) {
			shipStatus = "3";
		}

		showLoading(getStringSkin(R.string.loading), 10);//查询
		datas.clear();
		// TextUtils.isEmpty also accepts the nulls set above, so "no dates and no slots" counts as
		// empty here.
		if (TextUtils.isEmpty(date1) && TextUtils.isEmpty(date2) && TextUtils.isEmpty(startSlot) && TextUtils.isEmpty(endSlot) && TextUtils.isEmpty(payType) && TextUtils.isEmpty(shipStatus)){
			Log.e(TAG, "clickChaxun: 22222222222" );
			datas = DBManager.getInstance(getContext()).querySalesInfoTotalList();// 获取所有的销售数据
		}else {
			Log.e(TAG, "clickChaxun: 1111111111" );
			datas = DBManager.getInstance(getContext()).querySalesInfoTotal(date1, date2, payType, startSlot, endSlot, shipStatus);
		}
		// Counts and rows must be reset before the runnable is queued, or the new records would
		// add onto the previous totals.
		initCount();
		list.clear();
		Log.e(TAG, "clickChaxun: " + list.size() );
		Log.e(TAG, "clickChaxun: " + datas.size());
		// Run against the freshly loaded datas, before the tally, so the no-data label matches
		// this query at once.
		formatSalesNoData();
		showLoading(getStringSkin(R.string.loading));//查询
		// Set just before queuing the runnable, so a second click during the run hits the guard at
		// the top.
		isSearching = true;
		ExecutorManager.getInstance().execute(runnable);
	}

	/**
	 * Shows the no-data label when datas is null or empty and hides it otherwise. The view check
	 * lets it run before the layout exists.
	 */
	private void formatSalesNoData(){
		if (sales_no_data != null){
			if (datas == null || datas.isEmpty()){
				sales_no_data.setVisibility(View.VISIBLE);
			}else {
				sales_no_data.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 出货状态
	 */
	private void showBasePickerDialog() {
		if (basePickerDialog == null) {
			basePickerDialog = new BasePickerDialog(getContext(), false);
			basePickerDialog.setData(getStringSkin(R.string.sales_ship_status), "", "", SHIP_STATUS);
			basePickerDialog.setSelected(ship_status_board.getText().toString());
			basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
				@Override
				public void onSelectListener(String text) {
					ship_status_board.setText(text);
				}
			});
		}

		if (!basePickerDialog.isShowing()) {
			basePickerDialog.show();
		}
	}

	/**
	 * 隐藏出货状态选择框
	 */
	private void dismissBasePickerDialog() {
		if (basePickerDialog != null) {
			basePickerDialog.dismiss();
			basePickerDialog = null;
		}
	}

	/**
	 * Opens a date picker on the date in oldDate, parsed as year, month and day around the first
	 * and last '-'. The month is lowered by 1 because DatePickerDialog counts from zero, so "03"
	 * becomes 2. Any parse failure, including an empty board where indexOf gives -1 and substring
	 * throws, falls back to today.
	 */
	public void showDatePickDialog(DatePickerDialog.OnDateSetListener ondateListner, String oldDate) {
		int year = 0;
		int month = 0;
		int day = 0;
		Calendar c = Calendar.getInstance();
		try {
			year = Integer.parseInt(oldDate.substring(0, oldDate.indexOf("-")));
			month = Integer.parseInt(oldDate.substring(oldDate.indexOf("-") + 1, oldDate.lastIndexOf("-"))) - 1;
			day = Integer.parseInt(oldDate.substring(oldDate.lastIndexOf("-") + 1, oldDate.length()));
		} catch (Exception e) {
			e.printStackTrace();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		// The picker is built under the back-office language, and the dismiss listener restores
		// the saved locale.
		setLanguage();
		DatePickerDialog dialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, ondateListner, year, month, day);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setOldLanguage();
			}
		});
		dialog.show();
	}
	/**
	 * Puts back the locale language saved in the language field by setLanguage. It needs
	 * setLanguage to have run first, which showDatePickDialog ensures.
	 */
	private void setOldLanguage(){
		Locale locale = new Locale(language);
		getContext().getResources().getConfiguration().setLocale(locale);
		Configuration configuration = getContext().getResources().getConfiguration();
		getContext().getResources().updateConfiguration(configuration, getContext().getResources().getDisplayMetrics());

	}

	/**
	 * Saves the current default language, then takes the back-office language and scans the skin
	 * list. Each entry containing it replaces it with the text before the entry's first '_', so
	 * the last match wins: an entry "fr_x" turns "fr" into "fr". A matching entry without '_'
	 * makes substring(0, -1) throw.
	 */
	private void setLanguage(){
		language = Locale.getDefault().getLanguage();
		String newBackgroundLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
		List<String> skinsList = ChangeSkinLang.getInstance().getSkinsList();
		for (int i = 0; i < skinsList.size(); i++) {
			String skin = skinsList.get(i);
			if (skin.contains(newBackgroundLanguage)) {
				int indexOf = skin.indexOf("_");
				newBackgroundLanguage = skin.substring(0, indexOf);
			}
		}

		Locale locale = new Locale(newBackgroundLanguage);
		getContext().getResources().getConfiguration().setLocale(locale);
		Configuration configuration = getContext().getResources().getConfiguration();
		getContext().getResources().updateConfiguration(configuration, getContext().getResources().getDisplayMetrics());
	}

	/**
	 * On the executor thread it turns each record in datas into a nine-value row in titles order.
	 * It then posts the file writing to the UI thread: it creates the folder, names the file
	 * machine ID, a space, the title and ".xls", and initialises the workbook before the rows are
	 * written.
	 */
	Runnable runnableExcel = new Runnable() {
		@Override
		public void run() {
			for (SalesInfoTotal salesInfo : datas) {
				ArrayList<String> arrayList = new ArrayList<>();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				arrayList.add(salesInfo.getMid());
				arrayList.add(salesInfo.getOrderNO());
				arrayList.add(salesInfo.getCoilId() + "");
				arrayList.add(salesInfo.getGoodscode());
				arrayList.add(salesInfo.getGoodname());
				arrayList.add(salesInfo.getPrice());
				if (salesInfo.getPaymedthods().equals("A")) {
					arrayList.add(getStringSkin(R.string.background_weixinsaoma));//微信扫码
				} else if (salesInfo.getPaymedthods().equals("B")) {
					arrayList.add(getStringSkin(R.string.background_zhifubaosaoma));//支付宝扫码
				} else if (salesInfo.getPaymedthods().equals("0")) {
					arrayList.add(getStringSkin(R.string.background_cash));//现金
				} else if (salesInfo.getPaymedthods().equals("4")||salesInfo.getPaymedthods().equals("2") || salesInfo.getPaymedthods().equals("5")) {
					arrayList.add(getStringSkin(R.string.background_swipe));//刷卡
				} else if (salesInfo.getPaymedthods().equals("76")) {
					arrayList.add(getStringSkin(R.string.background_ali_brushface));//支付宝刷脸
				} else if (salesInfo.getPaymedthods().equals("75")) {
					arrayList.add(getStringSkin(R.string.background_wx_brushface));//微信刷脸
				} else{
					arrayList.add(getStringSkin(R.string.background_saledata_paytype_other));//其他
				}
				// Unlike the display rows, any ship result other than "0" and "1" is labelled with
				// the background_saledata_tunbi string here.
				if (salesInfo.getShipResult().equals("0")) {
					arrayList.add(getStringSkin(R.string.background_drive_success));//出货成功
				} else if (salesInfo.getShipResult().equals("1")){
					arrayList.add(getStringSkin(R.string.background_sales_show_data_faile));//出货失败
				}else {
					arrayList.add(getStringSkin(R.string.background_saledata_tunbi));//吞币
				}

				arrayList.add(formatter.format(salesInfo.getCreatTime()));
				recordList.add(arrayList);
			}

			// Runs after every row has been added, so recordList is complete before ExcelUtils
			// reads it.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String sdCardPath = Utils.getExternalStorageDirectory();
					if (sdCardPath == null) {
						return;
					}
					String excelPath = sdCardPath + "/TcnFolder/Excel";
					FileUtils.createOrExistsDir(excelPath);
					String microNumber = TcnShareUseData.getInstance().getMachineID();
					String fileName = excelPath + "/" + microNumber + " " + getTitleString() + ".xls";
					ExcelUtils.initExcel(fileName, titles, getContext(), getStringSkin(R.string.background_sales_info_total));
					ExcelUtils.writeObjListToExcel(recordList, fileName, "");
				}
			});

		}
	};

	/**
	 * [-说明-]
	 * 获取两个时间参数哪个时间比较大，长。
	 * @param startTime
	 * @param endTime
	 * @return true 标识开始大于结束
	 * @return false 标识开始小于结束
	 */
	private boolean getTime(String startTime, String endTime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date start = df.parse(startTime);
			Date end = df.parse(endTime);
			if(start.getTime() > end.getTime()){
				return true;
			}else if(start.getTime() < start.getTime()){
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 弹窗展示是否删除的dialog
	 */
	private void showDialog(String message,String TimeOne, String TimeTwo, String payType, String ai, String bi, String status) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.base_dialog, null);
		TextView banner_text = view.findViewById(R.id.content_text);
		TextView hint_text = view.findViewById(R.id.four_activity_hint);
		Button confirm = view.findViewById(R.id.confirm_btn);
		Button cancel = view.findViewById(R.id.cancel_btn);
		confirm.setText(getStringSkin(R.string.confirm));//确定
		cancel.setText(getStringSkin(R.string.cancel));//取消
		hint_text.setText(getStringSkin(R.string.tips));//提示
		ImageView close = view.findViewById(R.id.close_backs);
		banner_text.setText(message);
		Dialog mDialog = builder.create();
		mDialog.show();
		mDialog.getWindow().setContentView(view);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
				// ai and bi carry the start and end slots. The same six filters go to both delete
				// calls so the two tables stay consistent.
				DBManager.getInstance(getContext()).delectSalesInfoTotal(TimeOne, TimeTwo,payType,ai,bi,status);
				DBManager.getInstance(getContext()).delectSalesInfoDetails(TimeOne, TimeTwo,payType,ai,bi,status);
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_delect_success));//销售数据删除成功
				// showDialogFlag was cleared when the sales dialog opened, so this refresh updates
				// the summary views instead of opening another dialog. It rereads the boards and
				// is rejected if a run is still pending.
				clickChaxun();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
	}


	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, so the runnables'
	 * messages are handled there and the view updates run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e(TAG, "handleMessage: " + msg.what);
			if (msg.what == 1) {
				// Clearing the busy flag here ends the guard set by clickChaxun, SearchDate or
				// onCreateViewLazy.
				isSearching = false;
				if (!showDialogFlag){
					if (total_balance_text != null){
						// Balance is successful plus failed amounts plus cash refunds. With total
						// 2.50, totalFail 0.00 and zongtuikuane_cash 1.00, it shows "3.50".
						total_balance_text.setText(mSmartCount.total.add(mSmartCount.totalFail).add(mSmartCount.zongtuikuane_cash).toString());
					}

					if (total_sum_text != null){
						// The count includes failed records, while total_info_text shows only the
						// successful amount.
						total_sum_text.setText(String.valueOf(mSmartCount.totalCount + mSmartCount.totalFailCount));
					}

					if (total_info_text != null){
						total_info_text.setText(mSmartCount.total.toString());
					}

					if (total_info_sum_text != null){
						// The record count is datas.size(), so failed records are included.
						total_info_sum_text.setText(datas.size() + "");
					}
				}

				// Always called so the loading indicator is hidden even when no dialog is due.
				showData();
			}
		}
	};

	/**
	 * Loads records for today (type 0), the current month (1) or the current year (2). clearSearch
	 * runs first, so the filter views stay empty rather than showing the range. Start and end get
	 * " 00:00:00" and " 23:59:59" appended so the whole end day is covered. showDialogFlag is not
	 * set here, so only the summary views update.
	 */
	public void SearchDate(int type) {
		if (isSearching){
			ToastUtils.show(getContext(), getStringSkin(R.string.app_slowclick));
			return;
		}
		String starttime = "";
		String stoptime = "";
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		clearSearch();
		switch (type) {
			case 0:
				Calendar todayCal = Calendar.getInstance();
				starttime = format.format(todayCal.getTime());
				stoptime = format.format(todayCal.getTime());
				break;
			case 1:
				Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
				ca.add(Calendar.MONTH, 0);
				ca.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
				starttime = format.format(ca.getTime());

				Calendar ca1 = Calendar.getInstance();
				// getActualMaximum gives the month's real last day, such as 30 for a 30-day month.
				ca1.set(Calendar.DAY_OF_MONTH, ca1.getActualMaximum(Calendar.DAY_OF_MONTH));
				stoptime = format.format(ca1.getTime());
				break;
			case 2:
				Calendar ca11 = Calendar.getInstance();
				// These dates are not zero-padded, unlike the formatted cases: year Y gives "Y-1-1
				// 00:00:00" and "Y-12-31 23:59:59".
				starttime = year + "-" + 1 + "-" + 1;
				stoptime = year + "-" + 12 + "-" + 31;
				break;
		}

		// The same reset order as clickChaxun: new records, then zeroed counts and cleared rows,
		// then the busy flag, then the runnable.
		datas.clear();
		datas = DBManager.getInstance(getContext()).querySalesInfoTotalTime(starttime + " 00:00:00", stoptime + " 23:59:59");
		formatSalesNoData();
		initCount();
		list.clear();
		isSearching = true;
		ExecutorManager.getInstance().execute(runnable);
	}

	/**
	 * 清除查询条件。
	 */
	private void clearSearch() {
		if (time1_select_board != null){
			time1_select_board.setText("");
		}

		if (time2_select_board != null){
			time2_select_board.setText("");
		}

		if (pay_type_select_board != null){
			pay_type_select_board.setText("");
		}

		if (start_slot_edit != null){
			start_slot_edit.setText("");
		}

		if (end_slot_edit != null){
			end_slot_edit.setText("");
		}

		if (ship_status_board != null){
			ship_status_board.setText("");
		}
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Dismisses the ship status picker along with the view so it is not left open over a
		// destroyed layout.
		dismissBasePickerDialog();
	}

	@Override
	protected String setMenuTitle() {
		return getStringRes(R.string.debugg_salesinfo_total);
	}

	@Override
	protected int setMenuID() {
		return 0;
	}
}
