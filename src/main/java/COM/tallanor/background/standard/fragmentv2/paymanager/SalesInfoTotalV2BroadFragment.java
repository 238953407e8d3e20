/*
 * Builds a sales-summary screen for a vending board from three sources: cash counters kept in
 * TcnShareUseData, the change amounts reported by TcnBoardIF, and sales rows that DBManager
 * returns from the last clear time up to now. showData fills a grid of rows and columns and sums
 * each row into a total cell. A query validates the slot fields, maps the chosen pay-type and
 * ship-status labels back to codes and reloads datas. A worker Runnable then tallies the rows into
 * mSmartCount and builds display rows in list, and posts to handler, which opens SalesSmartDialog
 * on the main thread. From that dialog, delete removes rows with the same filters and re-queries,
 * and export writes the loaded rows to an .xls file. The fields datas, list and mSmartCount and
 * the query fields must be set on the main thread before the worker starts, because the worker and
 * the dialog read them afterwards.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.SalesSmartDialog;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.sale.SalesInfoTotalSmart;
import com.tallanor.bcomm.sale.SalesInfoTotalSmartCount;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.SalesInfoTotal;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.ChangeSkinLang;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for every button and picker it wires, and onClick dispatches by view
 * id. The base class builds the view lazily, so all view fields stay null until onCreateViewLazy
 * runs.
 */
public class SalesInfoTotalV2BroadFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Preference key that holds the time of the last clear as "yyyy-MM-dd HH:mm:ss". clearData
     * writes it, and showData and clickChaxun use it as the lower time bound; when the key is
     * unset they fall back to "2000-01-01 00:00:00".
     */
    public static final String LastClearTime = "LastClearTime";
    public static final String TAG = "SalesInfoTotalV2BroadFragment";
    private TextView get_sale_excel_text;
    private Button delect_btn;
    private Button chaxun_btn;
    /**
     * The label text shown here is the only record of the chosen pay type; query methods compare
     * it against resource strings to pick a code.
     */
    private TextView pay_type_select_board;
    private TextView sales_ship_status;
    private TextView ship_status_board;

    /**
     * These images appear only while the editable cells are in edit mode (hideButton(true)) and
     * are hidden again when edit mode ends.
     */
    private ImageView dqjs_reslut1_image;
    private ImageView dqzl_reslut1_image;
    private ImageView ys_reslut1_image;
    private TextView info_title4;
    private TextView info_title1;
    private TextView info_title5;
    private TextView info_title7;
    private TextView info_title8;
    private TextView info_title6;
    private TextView info_title9;
    /**
     * Row labels for the six grid rows, named by prefix: lj, zl, dqjs, dqzl, kz and ys. In each
     * row, suffix 4 holds a paper/bill value, 5 a coin value, 6 to 8 sales sums, and 9 the row
     * total.
     */
    private TextView lj_reslut1;
    private TextView zl_reslut1;
    private TextView dqjs_reslut1;
    private TextView dqzl_reslut1;
    private TextView kz_reslut1;
    private TextView ys_reslut1;

    /**
     * The dqjs and dqzl cells 4 and 5 are EditTexts because hideButton(true) makes them editable
     * and modifyAmount saves them back to preferences.
     */
    private EditText dqjs_reslut4;
    private EditText dqjs_reslut5;
    private TextView dqjs_reslut6;
    private TextView dqjs_reslut7;
    private TextView dqjs_reslut8;
    private TextView dqjs_reslut9;

    private EditText dqzl_reslut4;
    private EditText dqzl_reslut5;
    private TextView dqzl_reslut6;
    private TextView dqzl_reslut7;
    private TextView dqzl_reslut8;
    private TextView dqzl_reslut9;

    private TextView kz_reslut4;
    private TextView kz_reslut5;
    private TextView kz_reslut6;
    private TextView kz_reslut7;
    private TextView kz_reslut8;
    private TextView kz_reslut9;


    private EditText ys_reslut4;
    private EditText ys_reslut5;
    private TextView ys_reslut6;
    private TextView ys_reslut7;
    private TextView ys_reslut8;
    private TextView ys_reslut9;

    private TextView lj_reslut4;
    private TextView lj_reslut5;
    private TextView lj_reslut6;
    private TextView lj_reslut7;
    private TextView lj_reslut8;
    private TextView lj_reslut9;

    private TextView zl_reslut4;
    private TextView zl_reslut5;
    private TextView zl_reslut6;
    private TextView zl_reslut7;
    private TextView zl_reslut8;
    private TextView zl_reslut9;

    /**
     * Running totals for the six grid rows, in the order lj, zl, dqjs, dqzl, kz, ys. showData
     * resets them to 0.00 on each call, so repeated refreshes do not add up over one another.
     */
    private BigDecimal totalResult1 = new BigDecimal("0.00");
    private BigDecimal totalResult2 = new BigDecimal("0.00");
    private BigDecimal totalResult3 = new BigDecimal("0.00");
    private BigDecimal totalResult4 = new BigDecimal("0.00");
    private BigDecimal totalResult5 = new BigDecimal("0.00");
    private BigDecimal totalResult6 = new BigDecimal("0.00");


    private TextView debugg_balance_data_info17;
    /**
     * Sums filled by runnableSalesInfo for data_select_bottom and reset by init and
     * querySalesInfo. Although total is a BigDecimal, it counts rows, going up by 1 for each row
     * that is not a failed row.
     */
    private BigDecimal balance;
    BigDecimal qr_bottom;
    BigDecimal card_bottom;
    BigDecimal cash_bottom;
    private TextView debugg_balance_data_info21;

    private TextView debugg_balance_data_info25;
    private TextView background_xjzje;
    private TextView background_skzje;
    private TextView background_sales_start_time;
    private TextView background_sales_end_time;
    private TextView background_textview9;
    private TextView background_textview10;
    private TextView debugg_balance_data_info26;
    private TextView background_xjzje1;
    private TextView background_skzje1;
    private TextView debugg_balance_data_info261;
    private TextView debugg_balance_data_info29;
    private TextView debugg_balance_data_info291;
    private TextView debugg_balance_data_info27;


    private TextView sales_no_data;
    private RecyclerView rv_sales_bottom_num;
    /**
     * Time bounds of the last clickChaxun, from the last clear time to the moment of the query;
     * showSalesSmart passes them to the dialog in its QueryParameter.
     */
    public String date1;
    public String date2;
    /**
     * Row counts that go with cash_bottom, card_bottom and qr_bottom; runnableSalesInfo increments
     * them and querySalesInfo resets them.
     */
    int cash_bottom_bs = 0;
    int card_bottom_bs = 0;
    int qr_bottom_bs = 0;

    /**
     * Page indexes for allFyList; runnableSalesInfo rebuilds them from scratch each time it pages
     * list.
     */
    ArrayList<Integer> num_list = new ArrayList<>();
    int current_num = 0;
    private BigDecimal total;
    private Button btn_delete_price;
    private Button btn_modify_price;
    private Button btn_cancel;
    private Button btn_sure;
    private TextView tv_price_all;
    private TextView tv_price_all_xj;
    private TextView tv_price_all_sk;
    private TextView tv_price_all_qr;
    private TextView tv_price_all_other;
    private TextView tv_price_jy;
    private TextView tv_price_jy_xj;
    private TextView tv_price_jy_sk;
    private TextView tv_price_jy_qr;
    private TextView tv_price_jy_other;
    private LinearLayout ll_tongji_shuju;
    private LinearLayout ll_jiaoyi_liushui;
    private TextView time1_select_board;
    private TextView time2_select_board;
    /**
     * Codes and slot texts from the last clickChaxun, kept as fields so that showSalesSmart can
     * pass them to the dialog after the worker finishes.
     */
    public String payTypeNo;
    public String shipStatus;
    public String status;
    public String startSlot;
    public String endSlot;
    /**
     * Text size in sp used by setTextListSize and setEditListSize. It starts at 14, and init
     * changes it for non-"zh" languages; later calls keep whatever value init left.
     */
    private int testSize = 14;
    /**
     * Pay-type picker labels; index 0 is the "all" label. No query branch compares against it, so
     * choosing it maps to an empty pay code.
     */
    public String[] PAY_TYPE = new String[8];
    /**
     * Ship-status picker labels; index 0 is the same "all" label, which maps to an empty status
     * code.
     */
    public String[] SHIP_STATUS = new String[4];
    private RadioGroup menusRadioGroup;
    private EditText start_slot_edit;
    private EditText end_slot_edit;
    /**
     * Locale language saved by setLanguage so that setOldLanguage can restore it after the date
     * picker closes.
     */
    private String language;

    /**
     * Static, so one throttle window is shared by every instance of this fragment and by every
     * button in it.
     */
    private static long lastClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setLoad_time(500);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before init, because each findViewById call there looks up views
        // in this content.
        setContentView(R.layout.sales_info_fragment_broad_v2);

        datas.clear();

        // PAY_TYPE and SHIP_STATUS are filled before init because init sets the pickers' starting
        // text from index 0; in the other order that text would be null.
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
        // init must come before setViewStringSkin, which calls setText on the views that init
        // binds; in the other order those fields are still null.
        init();

        setViewStringSkin();


    }

    /**
     * Applies localized text from getStringSkin to labels, buttons and hints. It runs once after
     * init, so a language change needs the view to be rebuilt.
     */
    private void setViewStringSkin() {
        info_title4.setText(getStringSkin(R.string.debugg_balance_data_info6));
        info_title5.setText(getStringSkin(R.string.debugg_balance_data_info7));
        info_title7.setText(getStringSkin(R.string.background_swipe));
        info_title8.setText(getStringSkin(R.string.debugg_balance_data_info11));
        info_title6.setText(getStringSkin(R.string.parameter_other));
        info_title9.setText(getStringSkin(R.string.debugg_balance_data_info10));


        lj_reslut1.setText(getStringSkin(R.string.debugg_balance_data_info3));
        zl_reslut1.setText(getStringSkin(R.string.debugg_balance_data_info8));
        dqjs_reslut1.setText(getStringSkin(R.string.debugg_balance_data_info12));
        dqzl_reslut1.setText(getStringSkin(R.string.debugg_balance_data_info13));
        kz_reslut1.setText(getStringSkin(R.string.debugg_balance_data_info9));
        ys_reslut1.setText(getStringSkin(R.string.debugg_balance_data_info14));


        btn_delete_price.setText(getStringSkin(R.string.debugg_balance_data_info23));
        btn_modify_price.setText(getStringSkin(R.string.debugg_balance_data_info24));
        btn_cancel.setText(getStringSkin(R.string.cancel));
        btn_sure.setText(getStringSkin(R.string.determine));


        debugg_balance_data_info17.setText(getStringSkin(R.string.debugg_balance_data_info17));
        background_textview9.setText(getStringSkin(R.string.background_sales_start_slot));
        background_textview10.setText(getStringSkin(R.string.background_sales_end_slot));
        background_sales_start_time.setText(getStringSkin(R.string.background_sales_start_time));
        // Hints only show while the text is empty. The query code reads the text, so an empty date
        // board means no date was chosen.
        time1_select_board.setHint(getStringSkin(R.string.background_sales_start_time_select));
        background_sales_end_time.setText(getStringSkin(R.string.background_sales_end_time));

        time2_select_board.setHint(getStringSkin(R.string.background_sales_end_time_select));
        sales_ship_status.setText(getStringSkin(R.string.sales_ship_status));
        ship_status_board.setHint(getStringSkin(R.string.background_choosedata));
        debugg_balance_data_info21.setText(getStringSkin(R.string.debugg_balance_data_info21));
        pay_type_select_board.setHint(getStringSkin(R.string.background_sales_pay_type_select));
        delect_btn.setText(getStringSkin(R.string.debugg_balance_data_info20));
        chaxun_btn.setText(getStringSkin(R.string.background_drive_query));
        get_sale_excel_text.setText(getStringSkin(R.string.debugg_balance_data_info22));
        debugg_balance_data_info25.setText(getStringSkin(R.string.debugg_balance_data_info25));
        background_xjzje.setText(getStringSkin(R.string.background_xjzje));
        background_skzje.setText(getStringSkin(R.string.background_skzje));
        debugg_balance_data_info26.setText(getStringSkin(R.string.debugg_balance_data_info26));
        debugg_balance_data_info29.setText(getStringSkin(R.string.debugg_balance_data_info29));
        debugg_balance_data_info27.setText(getStringSkin(R.string.debugg_balance_data_info27));
        background_xjzje1.setText(getStringSkin(R.string.background_xjzje));
        background_skzje1.setText(getStringSkin(R.string.background_skzje));
        debugg_balance_data_info261.setText(getStringSkin(R.string.debugg_balance_data_info26));
        debugg_balance_data_info291.setText(getStringSkin(R.string.debugg_balance_data_info29));
        sales_no_data.setText(getStringSkin(R.string.background_sales_no_datas));

        start_slot_edit.setHint(getStringSkin(R.string.background_sales_start_slot_select));
        end_slot_edit.setHint(getStringSkin(R.string.background_sales_end_slot_select));


    }

    /**
     * Zeroes the bottom accumulators, binds every view, wires the clicks, builds the two tab
     * buttons and shrinks the text for non-"zh" languages, then fills the grid with showData.
     */
    private void init() {
        balance = new BigDecimal("0.00");
        qr_bottom = new BigDecimal("0.00");
        card_bottom = new BigDecimal("0.00");
        cash_bottom = new BigDecimal("0.00");
        total = new BigDecimal("0.00");

        dqjs_reslut1_image = (ImageView) findViewById(R.id.dqjs_reslut1_image);
        dqzl_reslut1_image = (ImageView) findViewById(R.id.dqzl_reslut1_image);
        ys_reslut1_image = (ImageView) findViewById(R.id.ys_reslut1_image);
        info_title4 = (TextView) findViewById(R.id.info_title4);
        info_title1 = (TextView) findViewById(R.id.info_title1);
        info_title5 = (TextView) findViewById(R.id.info_title5);
        info_title7 = (TextView) findViewById(R.id.info_title7);
        info_title8 = (TextView) findViewById(R.id.info_title8);
        info_title6 = (TextView) findViewById(R.id.info_title6);
        info_title9 = (TextView) findViewById(R.id.info_title9);
        lj_reslut1 = (TextView) findViewById(R.id.lj_reslut1);
        zl_reslut1 = (TextView) findViewById(R.id.zl_reslut1);
        dqjs_reslut1 = (TextView) findViewById(R.id.dqjs_reslut1);
        dqzl_reslut1 = (TextView) findViewById(R.id.dqzl_reslut1);
        kz_reslut1 = (TextView) findViewById(R.id.kz_reslut1);
        ys_reslut1 = (TextView) findViewById(R.id.ys_reslut1);

        debugg_balance_data_info17 = (TextView) findViewById(R.id.debugg_balance_data_info17);
        background_textview9 = (TextView) findViewById(R.id.background_textview9);
        background_textview10 = (TextView) findViewById(R.id.background_textview10);
        background_sales_start_time = (TextView) findViewById(R.id.background_sales_start_time);
        background_sales_end_time = (TextView) findViewById(R.id.background_sales_end_time);
        sales_ship_status = (TextView) findViewById(R.id.sales_ship_status);
        debugg_balance_data_info21 = (TextView) findViewById(R.id.debugg_balance_data_info21);
        debugg_balance_data_info25 = (TextView) findViewById(R.id.debugg_balance_data_info25);
        background_xjzje = (TextView) findViewById(R.id.background_xjzje);
        background_skzje = (TextView) findViewById(R.id.background_skzje);
        debugg_balance_data_info26 = (TextView) findViewById(R.id.debugg_balance_data_info26);
        debugg_balance_data_info29 = (TextView) findViewById(R.id.debugg_balance_data_info29);
        debugg_balance_data_info27 = (TextView) findViewById(R.id.debugg_balance_data_info27);
        background_xjzje1 = (TextView) findViewById(R.id.background_xjzje1);
        background_skzje1 = (TextView) findViewById(R.id.background_skzje1);
        debugg_balance_data_info261 = (TextView) findViewById(R.id.debugg_balance_data_info261);
        debugg_balance_data_info291 = (TextView) findViewById(R.id.debugg_balance_data_info291);
        sales_no_data = (TextView) findViewById(R.id.sales_no_data);

        tv_price_all = (TextView) findViewById(R.id.tv_price_all);
        tv_price_all_xj = (TextView) findViewById(R.id.tv_price_all_xj);
        tv_price_all_sk = (TextView) findViewById(R.id.tv_price_all_sk);
        tv_price_all_qr = (TextView) findViewById(R.id.tv_price_all_qr);
        tv_price_all_other = (TextView) findViewById(R.id.tv_price_all_other);
        tv_price_jy = (TextView) findViewById(R.id.tv_price_jy);
        tv_price_jy_xj = (TextView) findViewById(R.id.tv_price_jy_xj);
        tv_price_jy_sk = (TextView) findViewById(R.id.tv_price_jy_sk);
        tv_price_jy_qr = (TextView) findViewById(R.id.tv_price_jy_qr);
        tv_price_jy_other = (TextView) findViewById(R.id.tv_price_jy_other);

        time1_select_board = (TextView) findViewById(R.id.time1_select_board);
        time2_select_board = (TextView) findViewById(R.id.time2_select_board);
        pay_type_select_board = (TextView) findViewById(R.id.pay_type_select_board);
        ship_status_board = (TextView) findViewById(R.id.ship_status_board);
        // Both pickers start on the "all" label, so a first query runs without pay or status
        // filters.
        ship_status_board.setText(SHIP_STATUS[0]);
        pay_type_select_board.setText(PAY_TYPE[0]);
        btn_delete_price = (Button) findViewById(R.id.btn_delete_price);
        btn_modify_price = (Button) findViewById(R.id.btn_modify_price);
        chaxun_btn = (Button) findViewById(R.id.chaxun_btn);
        delect_btn = (Button) findViewById(R.id.delect_btn);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        get_sale_excel_text = (TextView) findViewById(R.id.get_sale_excel_text);
        start_slot_edit = (EditText) findViewById(R.id.start_slot_edit);
        end_slot_edit = (EditText) findViewById(R.id.end_slot_edit);


        // All of these go to onClick, which first applies the isFastClick throttle.
        btn_delete_price.setOnClickListener(this);
        btn_modify_price.setOnClickListener(this);
        chaxun_btn.setOnClickListener(this);
        delect_btn.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        time1_select_board.setOnClickListener(this);
        time2_select_board.setOnClickListener(this);
        pay_type_select_board.setOnClickListener(this);
        ship_status_board.setOnClickListener(this);
        get_sale_excel_text.setOnClickListener(this);

        dqzl_reslut4 = (EditText) findViewById(R.id.dqzl_reslut4);
        dqzl_reslut5 = (EditText) findViewById(R.id.dqzl_reslut5);
        dqzl_reslut6 = (TextView) findViewById(R.id.dqzl_reslut6);
        dqzl_reslut7 = (TextView) findViewById(R.id.dqzl_reslut7);
        dqzl_reslut8 = (TextView) findViewById(R.id.dqzl_reslut8);
        dqzl_reslut9 = (TextView) findViewById(R.id.dqzl_reslut9);

        kz_reslut4 = (TextView) findViewById(R.id.kz_reslut4);
        kz_reslut5 = (TextView) findViewById(R.id.kz_reslut5);
        kz_reslut6 = (TextView) findViewById(R.id.kz_reslut6);
        kz_reslut7 = (TextView) findViewById(R.id.kz_reslut7);
        kz_reslut8 = (TextView) findViewById(R.id.kz_reslut8);
        kz_reslut9 = (TextView) findViewById(R.id.kz_reslut9);


        ys_reslut4 = (EditText) findViewById(R.id.ys_reslut4);
        ys_reslut5 = (EditText) findViewById(R.id.ys_reslut5);
        ys_reslut6 = (TextView) findViewById(R.id.ys_reslut6);
        ys_reslut7 = (TextView) findViewById(R.id.ys_reslut7);
        ys_reslut8 = (TextView) findViewById(R.id.ys_reslut8);
        ys_reslut9 = (TextView) findViewById(R.id.ys_reslut9);

        lj_reslut4 = (TextView) findViewById(R.id.lj_reslut4);
        lj_reslut5 = (TextView) findViewById(R.id.lj_reslut5);
        lj_reslut6 = (TextView) findViewById(R.id.lj_reslut6);
        lj_reslut7 = (TextView) findViewById(R.id.lj_reslut7);
        lj_reslut8 = (TextView) findViewById(R.id.lj_reslut8);
        lj_reslut9 = (TextView) findViewById(R.id.lj_reslut9);

        zl_reslut4 = (TextView) findViewById(R.id.zl_reslut4);
        zl_reslut5 = (TextView) findViewById(R.id.zl_reslut5);
        zl_reslut6 = (TextView) findViewById(R.id.zl_reslut6);
        zl_reslut7 = (TextView) findViewById(R.id.zl_reslut7);
        zl_reslut8 = (TextView) findViewById(R.id.zl_reslut8);
        zl_reslut9 = (TextView) findViewById(R.id.zl_reslut9);

        dqjs_reslut4 = (EditText) findViewById(R.id.dqjs_reslut4);
        dqjs_reslut5 = (EditText) findViewById(R.id.dqjs_reslut5);
        dqjs_reslut6 = (TextView) findViewById(R.id.dqjs_reslut6);
        dqjs_reslut7 = (TextView) findViewById(R.id.dqjs_reslut7);
        dqjs_reslut8 = (TextView) findViewById(R.id.dqjs_reslut8);
        dqjs_reslut9 = (TextView) findViewById(R.id.dqjs_reslut9);

        //显示统计数据
        ll_tongji_shuju = (LinearLayout) findViewById(R.id.ll_tongji_shuju);
        //显示交易流水
        ll_jiaoyi_liushui = (LinearLayout) findViewById(R.id.ll_jiaoyi_liushui);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        // Two tabs: index 0 shows the statistics panel and index 1 shows the transaction panel;
        // the listener below uses the loop index to choose between them.
        ArrayList<String> list = new ArrayList();
        list.add(getStringSkin(R.string.background_sales_tongji_shuju));
        list.add(getStringSkin(R.string.background_sales_jiaoyi_liushui));


        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent, so its layout comes from the RadioGroup.LayoutParams
            // passed to addView.
            RadioButton radioButton = (RadioButton) this.getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 0, 0, 10);
            // Tab text drops to 16sp when the stored background language is not "zh".
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);
            }
            radioButton.setText(list.get(i));
            radioButton.setGravity(Gravity.CENTER);

            // A copy of the loop index that the anonymous listener can capture, since it can only
            // use effectively final locals.
            int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // RadioGroup unchecks the other tab, which also calls its listener with
                    // isChecked false; that call is ignored here, so only the newly checked tab
                    // acts.
                    if (isChecked) {
                        if (finalI == 0) {
                            click_tongji_shuju();
                        } else {
                            click_jiaoyi_liushui();
                        }
                    }
                }
            });

            menusRadioGroup.addView(radioButton, params);
            // Stored by tab index so that tab 0 can be checked right after the loop.
            hashMapSonButton.put(i, radioButton);
        }
        // Checking tab 0 calls its listener, so click_tongji_shuju runs here during init, before
        // showData at the end of init.
        hashMapSonButton.get(0).setChecked(true);
        // For non-"zh" languages, every value cell, picker and edit box is set to testSize. These
        // first two calls use the size testSize holds at this point, 14 on the first pass, before
        // the branch below picks a size for the headers.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(
                    lj_reslut4,lj_reslut5,lj_reslut6,lj_reslut7,lj_reslut8,lj_reslut9,
                    zl_reslut4,zl_reslut5,zl_reslut6,zl_reslut7,zl_reslut8,zl_reslut9,
                    dqjs_reslut6,dqjs_reslut7,dqjs_reslut8,dqjs_reslut9,
                    dqzl_reslut6,dqzl_reslut7,dqzl_reslut8,dqzl_reslut9,
                    kz_reslut4,kz_reslut5,kz_reslut6,kz_reslut7,kz_reslut8,kz_reslut9,
                    ys_reslut6,ys_reslut7,ys_reslut8,ys_reslut9,
                    pay_type_select_board,ship_status_board,get_sale_excel_text,time1_select_board,
                    time2_select_board,sales_no_data,
                    tv_price_all,tv_price_all_xj,tv_price_all_sk,tv_price_all_qr,tv_price_all_other,
                    tv_price_jy,tv_price_jy_xj,tv_price_jy_sk,tv_price_jy_qr,tv_price_jy_other,
                    start_slot_edit,end_slot_edit
            );
            setEditListSize(
                    dqjs_reslut4,dqjs_reslut5,dqzl_reslut4,dqzl_reslut5,
                    ys_reslut4,ys_reslut5,start_slot_edit,end_slot_edit
            );
            // This test reads the device default locale, not the stored background language. With
            // "ru" on the screen size matching SCREEN_INCH[1], the headers get 10sp; with "ru" on
            // any other screen they get 14.
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
                    testSize = 10;
                else
                    testSize = 14;
                setTextListSize(
                        info_title4,info_title1,info_title5,info_title7,info_title8,info_title6,info_title9,
                        lj_reslut1,zl_reslut1,
                        dqjs_reslut1, dqzl_reslut1,kz_reslut1,ys_reslut1
                );
            }else if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){
                // On that screen size with any other non-"zh" language, the headers get 12sp;
                // testSize keeps this value for any later size calls.
                testSize = 12;
                setTextListSize(
                        info_title4,info_title1,info_title5,info_title7,info_title8,info_title6,info_title9,
                        lj_reslut1,zl_reslut1,
                        dqjs_reslut1, dqzl_reslut1,kz_reslut1,ys_reslut1
                );
            }else {
                testSize = 14;
                setTextListSize(
                        info_title4,info_title1,info_title5,info_title7,info_title8,info_title6,info_title9,
                        lj_reslut1,zl_reslut1,
                        dqjs_reslut1, dqzl_reslut1,kz_reslut1,ys_reslut1
                );
            }
        }
        // Runs last so that every grid field is bound before it is filled.
        showData();
    }

    /**
     * Shows the statistics panel, loads every stored row into datas and clears list, then starts
     * runnableSalesInfo on a worker. That runnable reads data_select_bottom, which only
     * querySalesInfo fills.
     */
    private void click_tongji_shuju() {
        ll_tongji_shuju.setVisibility(View.VISIBLE);
        ll_jiaoyi_liushui.setVisibility(View.GONE);

        // Reloading datas here lets clickExportExcel export rows even before any query has run.
        datas = DBManager.getInstance(getContext()).querySalesInfoTotalList();
        list.clear();
        ExecutorManager.getInstance().execute(runnableSalesInfo);
    }

    /**
     * Only swaps panel visibility; it loads no data.
     */
    private void click_jiaoyi_liushui() {
        ll_tongji_shuju.setVisibility(View.GONE);
        ll_jiaoyi_liushui.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTextListSize(TextView... textViewList) {
        // Null entries are skipped, so callers can pass views whose ids findViewById did not find
        // in this layout.
        for (TextView textView: textViewList) {
            if (textView != null)
                textView.setTextSize(testSize);
        }
    }

    @Override
    public void setEditListSize(EditText... editTextList) {
        for (EditText editText: editTextList) {
            if (editText != null)
                editText.setTextSize(testSize);
        }
    }

    /**
     * Refreshes the grid from the stored counters and from sales since the last clear. Each cell
     * that exists is shown and added to its row total. Example: BalanceBill "10" and BalanceCoin
     * "2.5" put 12.5 into totalResult1 before any sales are added. Stored text that does not parse
     * throws NumberFormatException from new BigDecimal; modifyAmount only stores values that
     * parse.
     */
    private void showData() {
        // The default start time covers every row when no clear has ever been recorded.
        String lastTime = TcnShareUseData.getInstance().getOtherData(LastClearTime, "2000-01-01 00:00:00");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTim = format.format(System.currentTimeMillis());

        // Empty pay-type, slot and status arguments, the same values clickChaxun sends when no
        // filter is set.
        data_select_time = DBManager.getInstance(getContext()).querySalesInfoTotal(lastTime, nowTim, "", "", "", "");
        totalResult1 = new BigDecimal("0.00");
        totalResult2 = new BigDecimal("0.00");
        totalResult3 = new BigDecimal("0.00");
        totalResult4 = new BigDecimal("0.00");
        totalResult5 = new BigDecimal("0.00");
        totalResult6 = new BigDecimal("0.00");

        if (lj_reslut4 != null) {
            lj_reslut4.setText(TcnShareUseData.getInstance().getOtherData("BalanceBill", "0"));
            totalResult1 = totalResult1.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("BalanceBill", "0")));
            LogUtils.d("纸币器获取数据："+TcnShareUseData.getInstance().getOtherData("BalanceBill", "0"));
        }
        if (lj_reslut5 != null) {
            lj_reslut5.setText(TcnShareUseData.getInstance().getOtherData("BalanceCoin", "0"));
            totalResult1 = totalResult1.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("BalanceCoin", "0")));
        }
        if (zl_reslut4 != null) {
            zl_reslut4.setText(TcnShareUseData.getInstance().getOtherData("refundBalanceBill", "0"));
            totalResult2 = totalResult2.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceBill", "0")));
        }
        if (dqjs_reslut4 != null) {
            dqjs_reslut4.setText(TcnShareUseData.getInstance().getOtherData("refundBalancePaperLocal", "0"));
            totalResult3 = totalResult3.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalancePaperLocal", "0")));
        }
        if (dqzl_reslut4 != null) {
            dqzl_reslut4.setText(TcnShareUseData.getInstance().getOtherData("refundBalancePaperChangeLocal", "0"));
            totalResult4 = totalResult4.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalancePaperChangeLocal", "0")));
        }
        if (kz_reslut4 != null) {
            // When the board reports no value, the cell shows "-" and totalResult5 gets nothing
            // for it.
            if (TcnBoardIF.getInstance().getM_canGiveBalancePaper() == null) {
                kz_reslut4.setText("-");
            } else {
                kz_reslut4.setText(TcnBoardIF.getInstance().getM_canGiveBalancePaper());
                totalResult5 = totalResult5.add(new BigDecimal(TcnBoardIF.getInstance().getM_canGiveBalancePaper()));
            }
        }
        if (ys_reslut4 != null) {
            // Column 4 of the ys row is the stored paper value minus the stored paper change
            // value; for example 50 minus 20 shows 30 and adds 30 to totalResult6. The coin cell
            // below uses the same rule.
            BigDecimal paperTemp = (new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalancePaperLocal", "0"))).subtract(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalancePaperChangeLocal", "0")));
            ys_reslut4.setText(paperTemp.toString());
            totalResult6 = totalResult6.add(paperTemp);
        }
        if (zl_reslut5 != null) {
            zl_reslut5.setText(TcnShareUseData.getInstance().getOtherData("refundBalanceCoin", "0"));
            totalResult2 = totalResult2.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceCoin", "0")));
        }
        if (dqjs_reslut5 != null) {
            dqjs_reslut5.setText(TcnShareUseData.getInstance().getOtherData("refundBalanceCoinLocal", "0"));
            totalResult3 = totalResult3.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceCoinLocal", "0")));
        }
        if (dqzl_reslut5 != null) {
            dqzl_reslut5.setText(TcnShareUseData.getInstance().getOtherData("refundBalanceCoinChangeLocal", "0"));
            totalResult4 = totalResult4.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceCoinChangeLocal", "0")));
        }
        if (kz_reslut5 != null) {
            if (TcnBoardIF.getInstance().getM_canGiveBalanceCoin() == null) {
                kz_reslut5.setText("-");
            } else {
                kz_reslut5.setText(TcnBoardIF.getInstance().getM_canGiveBalanceCoin());
                totalResult5 = totalResult5.add(new BigDecimal(TcnBoardIF.getInstance().getM_canGiveBalanceCoin()));
            }
        }
        if (ys_reslut5 != null) {
            BigDecimal coinTemp = (new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceCoinLocal", "0"))).subtract(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceCoinChangeLocal", "0")));
            ys_reslut5.setText(coinTemp.toString());
            totalResult6 = totalResult6.add(coinTemp);
        }
        // 统计交易流水
        BigDecimal handBack1 = new BigDecimal("0.00");
        BigDecimal handBack2 = new BigDecimal("0.00");
        BigDecimal handBack3 = new BigDecimal("0.00");
        // Splits sale prices by pay code, without looking at ship result: codes "2", "5" and "4"
        // go to handBack1, and every other code except "0" goes to handBack3. Example: rows (2,
        // 3.00), (A, 1.50) and (0, 2.00) give handBack1 3.00 and handBack3 1.50; the cash row adds
        // nothing.
        for (SalesInfoTotal info :
                data_select_time) {
            if (info.getPaymedthods().equals("2")||info.getPaymedthods().equals("5")||info.getPaymedthods().equals("4")){
                handBack1 = handBack1.add(new BigDecimal(info.getPrice()) );
            }else if (!info.getPaymedthods().equals("0")) {
                handBack3 = handBack3.add(new BigDecimal(info.getPrice()) );
            }
        }
        //显示统计
        BigDecimal handBack1Bs = new BigDecimal("0.00");
        BigDecimal handBack3Bs = new BigDecimal("0.00");
        BigDecimal handBack5Bs = new BigDecimal("0.00");
        // Repeats the same split over the same list, so handBack1Bs equals handBack1 and
        // handBack3Bs equals handBack3. handBack5Bs is never added to and stays 0.00.
        for (SalesInfoTotal info :
                data_select_time) {
            if (info.getPaymedthods().equals("2")||info.getPaymedthods().equals("5")||info.getPaymedthods().equals("4")){
                handBack1Bs = handBack1Bs.add(new BigDecimal(info.getPrice()) );
            }else if (!info.getPaymedthods().equals("0")) {
                handBack3Bs = handBack3Bs.add(new BigDecimal(info.getPrice()) );
            }
        }
        // Column 6 shows the handBack1 sum in the lj, dqjs and ys rows and adds it to their
        // totals; the zl, dqzl and kz rows show "-" and get nothing.
        if (lj_reslut6 != null) {
            lj_reslut6.setText(handBack1.toString());
            totalResult1 = totalResult1.add(handBack1);
        }
        if (zl_reslut6 != null) {
            zl_reslut6.setText("-");
        }
        if (dqjs_reslut6 != null) {
            dqjs_reslut6.setText(handBack1Bs.toString());
            totalResult3 = totalResult3.add(handBack1Bs);
        }

        if (dqzl_reslut6 != null) {
            dqzl_reslut6.setText("-");
        }

        if (kz_reslut6 != null) {
            kz_reslut6.setText("-");
        }
        if (ys_reslut6 != null) {
            ys_reslut6.setText(handBack1.toString());
            totalResult6 = totalResult6.add(handBack1);
        }

        // Column 7 follows the same pattern as column 6, using the handBack3 sum.
        if (lj_reslut7!= null) {
            lj_reslut7.setText(handBack3.toString());
            totalResult1 = totalResult1.add(handBack3);
        }
        if (zl_reslut7 != null) {
            zl_reslut7.setText("-");
        }
        if (dqjs_reslut7 != null) {
            dqjs_reslut7.setText(handBack3Bs.toString());
            totalResult3 = totalResult3.add(handBack3Bs);
        }
        if (dqzl_reslut7 != null) {
            dqzl_reslut7.setText("-");
        }
        if (kz_reslut7!= null) {
            kz_reslut7.setText("-");
        }
        if (ys_reslut7!= null) {
            ys_reslut7.setText(handBack3.toString());
            totalResult6 = totalResult6.add(handBack3);
        }

        // Column 8 shows handBack5Bs, which is 0.00 here, so it adds nothing to any total.
        if (lj_reslut8 != null) {
            lj_reslut8.setText(handBack5Bs.toString());
            totalResult1 = totalResult1.add(handBack5Bs);
        }
        if (zl_reslut8 != null) {
            zl_reslut8.setText("-");
        }
        if (dqjs_reslut8 != null) {
            dqjs_reslut8.setText(handBack5Bs.toString());
            totalResult3 = totalResult3.add(handBack5Bs);
        }

        if (dqzl_reslut8 != null) {
            dqzl_reslut8.setText("-");
        }

        if (kz_reslut8 != null) {
            kz_reslut8.setText("-");
        }
        if (ys_reslut8 != null) {
            ys_reslut8.setText(handBack5Bs.toString());
            totalResult6 = totalResult6.add(handBack5Bs);
        }

        // Column 9 shows each finished row total. Continuing the examples above: 10 + 2.5 + 3.00 +
        // 1.50 + 0.00 gives lj_reslut9 the value 17.00, because BigDecimal addition keeps the
        // larger scale.
        if (lj_reslut9 != null) {
            lj_reslut9.setText(totalResult1.toString());
        }
        if (zl_reslut9 != null) {
            zl_reslut9.setText(totalResult2.toString());
        }
        if (dqjs_reslut9 != null) {
            dqjs_reslut9.setText(totalResult3.toString());
        }
        if (dqzl_reslut9 != null) {
            dqzl_reslut9.setText(totalResult4.toString());
        }
        if (kz_reslut9 != null) {
            kz_reslut9.setText(totalResult5.toString());
        }
        if (ys_reslut9 != null) {
            ys_reslut9.setText(totalResult6.toString());
        }
    }

    /**
     * Confirmation dialog whose confirm button only clears the search fields through clearSearch;
     * close and cancel just dismiss it.
     */
    private void showDialog(String contentText, String date1, String date2, String startSlot, String endSlot,
                            String payType,
                            String shipStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog,null);
        TextView message = (TextView) dialogView.findViewById(R.id.content_text);
        TextView four_activity_hint = (TextView) dialogView.findViewById(R.id.four_activity_hint);
        Button confirm_btn = (Button) dialogView.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
        ImageView close_backs = (ImageView) dialogView.findViewById(R.id.close_backs);
        message.setText(contentText);
        confirm_btn.setText(getStringSkin(R.string.confirm));
        cancel_btn.setText(getStringSkin(R.string.cancel));
        four_activity_hint.setText(getStringSkin(R.string.tips));

        // The custom view is set on the window after show(), because the AlertDialog sets up its
        // own content when it is first shown and would replace a view set earlier.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true only when the start date is strictly later than the end date; equal dates
     * return false. Text that does not parse as yyyy-MM-dd is logged and also gives false, so the
     * check lets it through.
     */
    private boolean getTime(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean tag  = false;
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time1);
            d2 = sdf.parse(time2);
            if (d1.getTime() > d2.getTime()) { // 开始时间大于结束时间
                tag = true;
            }else if (d1.getTime() < d1.getTime()) {
                tag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tag;
    }
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.debugg_salesinfo_first);
    }
    /**
     * Confirm zeroes the counters and moves LastClearTime to now, then showData redraws; the sales
     * window now starts at the clear, so the grid shows the zeroed values.
     */
    private void showClearMoneyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog,null);
        TextView message = (TextView) dialogView.findViewById(R.id.content_text);
        TextView four_activity_hint = (TextView) dialogView.findViewById(R.id.four_activity_hint);
        Button confirm_btn = (Button) dialogView.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
        ImageView close_backs = (ImageView) dialogView.findViewById(R.id.close_backs);
        message.setText(getStringSkin(R.string.debugg_balance_data_info28));
        confirm_btn.setText(getStringSkin(R.string.determine));
        cancel_btn.setText(getStringSkin(R.string.cancel));
        four_activity_hint.setText(getStringSkin(R.string.background_warm_prompt));

        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
                showData();
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View view) {
        // A rejected tap is only logged; the handler returns before any dispatch.
        if (isFastClick()) {
            logx("慢点点击");
            return;
        };
        if (R.id.btn_delete_price == view.getId()) {
            //清空数据，弹窗提示
            showClearMoneyDialog();
        } else if (view.getId() == R.id.btn_modify_price) {
            //修改金额，保存按钮只对4个数据进行保存修改
            hideButton(true);
        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel leaves edit mode without saving; any typed text stays in the cells until the
            // next showData redraws them.
            hideButton(false);
        } else if (view.getId() == R.id.btn_sure) {
            //保存修改的金额
            modifyAmount();
            // After saving, showData reloads the stored values, so a cell whose text did not parse
            // goes back to its stored value.
            hideButton(false);
            showData();
        } else if (view.getId() == R.id.time1_select_board) {
            // DatePicker months start at zero, hence month + 1. Month and day are padded to two
            // digits so that getTime and showDatePickDialog can parse the result; for example
            // month 2 and day 5 become "-03-05".
            showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (month + 1 < 10){
                        if (dayOfMonth<10){
                            time1_select_board.setText((year+"-0"+(month+1)+"-0"+dayOfMonth));
                        }else{
                            time1_select_board.setText((year+"-0"+(month+1)+"-"+dayOfMonth));
                        }
                    }else{
                        if (dayOfMonth<10){
                            time1_select_board.setText(year+"-"+(month+1)+"-0"+dayOfMonth);
                        }else{
                            time1_select_board.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                        }
                    }
                }
            }, time1_select_board.getText().toString());
        } else if (view.getId() == R.id.time2_select_board) {
            showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (month + 1 < 10){
                        if (dayOfMonth<10){
                            time2_select_board.setText((year+"-0"+(month+1)+"-0"+dayOfMonth));
                        }else{
                            time2_select_board.setText((year+"-0"+(month+1)+"-"+dayOfMonth));
                        }
                    }else{
                        if (dayOfMonth<10){
                            time2_select_board.setText(year+"-"+(month+1)+"-0"+dayOfMonth);
                        }else{
                            time2_select_board.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                        }
                    }
                }
            }, time2_select_board.getText().toString());
        } else if (view.getId() == R.id.pay_type_select_board) {
            // The picker writes back only the label; the query methods turn the label into a code
            // later.
            BasePickerDialog dialog1 = new BasePickerDialog(getContext(),false);
            dialog1.setData(getStringSkin(R.string.background_pay_system_pay_type_text),"","",PAY_TYPE);
            dialog1.setSelected(pay_type_select_board.getText().toString());
            dialog1.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectText) {
                    pay_type_select_board.setText(selectText);
                }
            });
            dialog1.show();
        } else if (view.getId() == R.id.ship_status_board) {
            BasePickerDialog dialog1 = new BasePickerDialog(getContext(),false);
            dialog1.setData(getStringSkin(R.string.sales_ship_status),"","",SHIP_STATUS);
            dialog1.setSelected(ship_status_board.getText().toString());
            dialog1.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectText) {
                    ship_status_board.setText(selectText);
                }
            });
            dialog1.show();
        } else if (view.getId() == R.id.chaxun_btn) {
            //点击查询
            clickChaxun();
        } else if (view.getId() == R.id.delect_btn) {
            //点击重置
            clickReset();
        } else if (view.getId() == R.id.get_sale_excel_text) {
            // This export uses data_select_bottom, which only querySalesInfo fills. The success
            // toast appears as soon as the job is queued, before the file is written.
            if (data_select_bottom.size() > 0) {
                recordList.clear();
                //进行数据加载导出execl文档操作
                ExecutorManager.getInstance().execute(runnableExcel);

                final String prePath = Utils.getExternalStorageDirectory();
                // With no storage directory the method returns without a toast; the queued job
                // checks again and writes nothing.
                if (prePath == null) {
                    return;
                }
                final String excelPath = prePath + "/TcnFolder/Excel";
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_saledata_execl_success)+excelPath);
            } else {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_saledata_execl_fail));
            }

        }
    }

    /**
     * The two pickers get their hint strings as text, not index 0 of PAY_TYPE or SHIP_STATUS;
     * unless those strings equal one of the compared labels, the query maps them to empty codes.
     */
    public void clickReset(){
        time1_select_board.setText("");
        time2_select_board.setText("");
        start_slot_edit.setText("");
        end_slot_edit.setText("");
        pay_type_select_board.setText(getStringSkin(R.string.background_sales_pay_type_select));
        ship_status_board.setText(getStringSkin(R.string.background_choosedata));
    }
    /**
     * Validates the same filters as clickDelect and opens showDialog; it refuses when list is
     * empty. Dates and slots must each be given as both ends or neither, and the start must not be
     * after the end.
     */
    private void clickDel(){
        if (list.size() <= 0) {
            TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_no_datas));
            return;
        }
        String startSelectTime = time1_select_board.getText().toString();
        String endSelectTime = time2_select_board.getText().toString();
        String startSlotNumText = start_slot_edit.getText().toString();
        String endSlotNumText = end_slot_edit.getText().toString();
        String payTypeText = pay_type_select_board.getText().toString();
        String shipResultText = ship_status_board.getText().toString();

        if (!TextUtils.isEmpty(startSelectTime)) {
            if (TextUtils.isEmpty(endSelectTime)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_end_time_select));
                return;
            } else {
                boolean isTrue = getTime(startSelectTime, endSelectTime);
                if (isTrue) {
                    //提示结束日期必须大于开始日期
                    TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_dy_end_time));
                    return;
                }
            }
        } else {
            // An unset date becomes null rather than an empty string when passed on.
            startSelectTime = null;
            if (!TextUtils.isEmpty(endSelectTime)) {
                //选择开始日期
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_time_select));
                return;
            } else {
                endSelectTime = null;
            }
        }
        if (!TextUtils.isEmpty(startSlotNumText)) {
            if (TextUtils.isEmpty(endSlotNumText)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_end_slot_select));
                return;
            } else {
                // Integer.valueOf throws NumberFormatException when either slot text is not an
                // integer.
                if (Integer.valueOf(startSlotNumText) > Integer.valueOf(endSlotNumText)) {
                    TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_dy_end_slot));
                    return;
                }
            }
        } else {
            startSlotNumText = null;
            if (!TextUtils.isEmpty(endSlotNumText)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_slot_select));
                return;
            } else {
                endSlotNumText = null;
            }
        }
        // Maps the picker label to a pay code by exact string match; a label that matches none of
        // them, such as the "all" label, becomes an empty code.
        String payTypeNum = "";
        if (payTypeText.equals(getStringSkin(R.string.background_weixinsaoma))) {
            payTypeNum = "A";
        } else if (payTypeText.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
            payTypeNum = "B";
        } else if (payTypeText.equals(getStringSkin(R.string.background_cash))) {
            payTypeNum = "0";
        } else if (payTypeText.equals(getStringSkin(R.string.background_swipe))) {
            payTypeNum = "2";
        } else if (payTypeText.equals(getStringSkin(R.string.background_wx_brushface))) {
            payTypeNum = "75";
        } else if (payTypeText.equals(getStringSkin(R.string.background_ali_brushface))) {
            payTypeNum = "76";
        } else if (payTypeText.equals(getStringSkin(R.string.background_saledata_paytype_other))) {
            payTypeNum = "255";
        } else {
            payTypeNum = "";
        }
        // Same approach for ship status: success "0", fail "1", tunbi "3", anything else empty.
        String resultCode = "";
        if (shipResultText.equals(getStringSkin(R.string.background_drive_success))) {
            resultCode = "0";
        } else if (shipResultText.equals(getStringSkin(R.string.background_saledata_fail))) {
            resultCode = "1";
        } else if (shipResultText.equals(getStringSkin(R.string.background_saledata_tunbi))) {
            resultCode = "3";
        } else {
            resultCode = "";
        }

        showDialog(getStringSkin(R.string.background_sales_delect_datas), startSelectTime,endSelectTime,
                startSlotNumText,endSlotNumText,payTypeNum,resultCode);
    }

    /**
     * Runs the main query. The time range always runs from the last clear to now, whatever the
     * date boards show. The slot and label filters are converted and kept in fields for
     * showSalesSmart, then the worker tallies the rows.
     */
    private void clickChaxun() {
        String lastTime = TcnShareUseData.getInstance().getOtherData(LastClearTime, "2000-01-01 00:00:00");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = format.format(System.currentTimeMillis());
        date1 = lastTime;
        date2 = nowTime;
        String payTypeText = pay_type_select_board.getText().toString();
        startSlot = start_slot_edit.getText().toString();
        endSlot = end_slot_edit.getText().toString();
        status = ship_status_board.getText().toString();

        if (!TextUtils.isEmpty(startSlot)) {
            if (TextUtils.isEmpty(endSlot)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_end_slot_select));
                return;
            } else {
                if (Integer.valueOf(startSlot) > Integer.valueOf(endSlot)) {
                    TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_dy_end_slot));
                    return;
                }
            }
        } else {
            // Unlike the other query methods, unset slots here become empty strings, not null.
            startSlot = "";
            if (!TextUtils.isEmpty(endSlot)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_slot_select));
                return;
            } else {
                endSlot = "";
            }
        }
        payTypeNo = "";
        if (payTypeText.equals(getStringSkin(R.string.background_weixinsaoma))) {
            payTypeNo = "A";
        } else if (payTypeText.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
            payTypeNo = "B";
        } else if (payTypeText.equals(getStringSkin(R.string.background_cash))) {
            payTypeNo = "0";
        } else if (payTypeText.equals(getStringSkin(R.string.background_swipe))) {
            payTypeNo = "2";
        } else if (payTypeText.equals(getStringSkin(R.string.background_ali_brushface))) {
            payTypeNo = "76";
        } else if (payTypeText.equals(getStringSkin(R.string.background_wx_brushface))) {
            payTypeNo = "75";
        } else if (payTypeText.equals(getStringSkin(R.string.background_saledata_paytype_other))) {
            payTypeNo = "255";
        } else {
            payTypeNo = "";
        }

        shipStatus = "";
        if (status.equals(getStringSkin(R.string.background_drive_success))) {
            shipStatus = "0";
        } else if (status.equals(getStringSkin(R.string.background_saledata_fail))) {
            shipStatus = "1";
        } else if (status.equals(getStringSkin(R.string.background_saledata_tunbi))) {
            shipStatus = "3";
        } else {
            shipStatus = "";
        }

        showLoading(getStringSkin(R.string.loading), 10);
        datas.clear();
        // date2 is the formatted current time and so is never empty, which means the filtered
        // querySalesInfoTotal branch is the one that runs.
        if (TextUtils.isEmpty(date1) && TextUtils.isEmpty(date2) && TextUtils.isEmpty(startSlot) && TextUtils.isEmpty(endSlot) && TextUtils.isEmpty(payTypeNo) && TextUtils.isEmpty(shipStatus)) {
            logx("clickChaxun: 22222222222");
            datas = DBManager.getInstance(getContext()).querySalesInfoTotalList();
        } else {
            logx("clickChaxun: 1111111111");
            datas = DBManager.getInstance(getContext()).querySalesInfoTotal(date1, date2, payTypeNo, startSlot, endSlot, shipStatus);
        }


        // The no-data label is set from the freshly loaded datas before the worker runs.
        formatSalesNoData();
        // Tallies must be zeroed before the worker adds to them, or counts from the previous query
        // would carry over.
        initCount();
        // The worker appends to list, so it is cleared first.
        list.clear();
        logx("clickChaxun:list " + list.size());
        logx("clickChaxun:datas " + datas.size());
        showLoading(getStringSkin(R.string.loading));
        // The worker reads datas and writes list and mSmartCount with no locking in this class,
        // then posts SHOW_SALES_SMART so the dialog opens on the handler's thread.
        ExecutorManager.getInstance().execute(runnable);
    }

    private void initCount() {
        // Creates the tally object only if it is missing, then resets every amount to 0.00 and
        // every count to 0.
        if (null == mSmartCount) {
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

    }

    /**
     * 无数据显示
     */
    private void formatSalesNoData() {
        // A null or empty datas shows the no-data label; any rows hide it.
        if (null != sales_no_data) {
            if (null != datas && !datas.isEmpty()) {
                sales_no_data.setVisibility(View.GONE);
            } else {
                sales_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the filters from the boards, fills data_select_bottom and starts runnableSalesInfo on
     * a worker. Validation follows the same rules as clickDel.
     */
    private void querySalesInfo() {
        String startSelectTime = time1_select_board.getText().toString();
        String endSelectTime = time2_select_board.getText().toString();
        String payTypeText = pay_type_select_board.getText().toString();
        String startSlotNumText = start_slot_edit.getText().toString();
        String endSlotNumText = end_slot_edit.getText().toString();
        String shipResultText = ship_status_board.getText().toString();

        if (!TextUtils.isEmpty(startSelectTime)) {
            if (TextUtils.isEmpty(endSelectTime)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_end_time_select));
                return;
            } else {
                boolean isTrue = getTime(startSelectTime, endSelectTime);
                if (isTrue) {
                    //提示结束日期必须大于开始日期
                    TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_dy_end_time));
                    return;
                }
            }
        } else {
            startSelectTime = null;
            if (!TextUtils.isEmpty(endSelectTime)) {
                //选择开始日期
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_time_select));
                return;
            } else {
                endSelectTime = null;
            }
        }

        if (!TextUtils.isEmpty(startSlotNumText)) {
            if (TextUtils.isEmpty(endSlotNumText)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_end_slot_select));
                return;
            } else {
                if (Integer.valueOf(startSlotNumText) > Integer.valueOf(endSlotNumText)) {
                    TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_dy_end_slot));
                    return;
                }
            }
        } else {
            startSlotNumText = null;
            if (!TextUtils.isEmpty(endSlotNumText)) {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_start_slot_select));
                return;
            } else {
                endSlotNumText = null;
            }
        }
        String payTypeNum = "";
        if (payTypeText.equals(getStringSkin(R.string.background_weixinsaoma))) {
            payTypeNum = "A";
        } else if (payTypeText.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
            payTypeNum = "B";
        } else if (payTypeText.equals(getStringSkin(R.string.background_cash))) {
            payTypeNum = "0";
        } else if (payTypeText.equals(getStringSkin(R.string.background_swipe))) {
            payTypeNum = "2";
        } else if (payTypeText.equals(getStringSkin(R.string.background_ali_brushface))) {
            payTypeNum = "76";
        } else if (payTypeText.equals(getStringSkin(R.string.background_wx_brushface))) {
            payTypeNum = "75";
        } else if (payTypeText.equals(getStringSkin(R.string.background_saledata_paytype_other))) {
            payTypeNum = "255";
        } else {
            payTypeNum = "";
        }
        String resultCode = "";
        if (shipResultText.equals(getStringSkin(R.string.background_drive_success))) {
            resultCode = "0";
        } else if (shipResultText.equals(getStringSkin(R.string.background_saledata_fail))) {
            resultCode = "1";
        } else if (shipResultText.equals(getStringSkin(R.string.background_saledata_tunbi))) {
            resultCode = "3";
        } else {
            resultCode = "";
        }

        data_select_bottom.clear();
        // Slot text is not part of this check, so slot-only filters take the unfiltered branch and
        // return every row.
        if (TextUtils.isEmpty(startSelectTime) && TextUtils.isEmpty(endSelectTime) && TextUtils.isEmpty(payTypeNum) && TextUtils.isEmpty(resultCode)) {
            //返回所有信息
            data_select_bottom = DBManager.getInstance(getContext()).querySalesInfoTotalList();
        } else {
            data_select_bottom = DBManager.getInstance(getContext()).querySalesInfoTotal(startSelectTime, endSelectTime,
                    payTypeNum, startSlotNumText, endSlotNumText, resultCode);
        }

        // Accumulators and list are reset before the worker adds to them, so each query starts
        // from zero.
        balance = new BigDecimal("0.00");
        qr_bottom = new BigDecimal("0.00");
        card_bottom = new BigDecimal("0.00");
        cash_bottom = new BigDecimal("0.00");
        total = new BigDecimal("0.00");
        qr_bottom_bs = 0;
        cash_bottom_bs = 0;
        card_bottom_bs = 0;
        list.clear();

        showLoading(getStringSkin(R.string.loading));
        ExecutorManager.getInstance().execute(runnableSalesInfo);
    }

    /**
     * 是否是快速点击
     *
     * @return
     */
    public static boolean isFastClick() {

        // A tap counts as fast when it comes less than 800 ms after the last accepted tap. Only
        // accepted taps move lastClickTime, so with an accepted tap at 1000, a tap at 1500 is
        // rejected and a tap at 1900 is accepted. A zero or negative gap counts as not fast.
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime > 0)
                && (currentTime - lastClickTime < 800);
        if (!isFastClick) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * Only the four local paper and coin values can be edited. Each is stored as typed only when
     * it parses as a BigDecimal, which the next showData() does.
     */
    private void modifyAmount() {
        // Empty text fails isAmount, so clearing a cell keeps its stored value rather than storing
        // an empty string.
        if (dqjs_reslut4 != null && isAmount(dqjs_reslut4.getText().toString())) {
            TcnShareUseData.getInstance().setOtherData("refundBalancePaperLocal", dqjs_reslut4.getText().toString());
        }
        if (dqjs_reslut5 != null && isAmount(dqjs_reslut5.getText().toString())) {
            TcnShareUseData.getInstance().setOtherData("refundBalanceCoinLocal", dqjs_reslut5.getText().toString());
        }
        if (dqzl_reslut4 != null && isAmount(dqzl_reslut4.getText().toString())) {
            TcnShareUseData.getInstance().setOtherData("refundBalancePaperChangeLocal", dqzl_reslut4.getText().toString());
        }
        if (dqzl_reslut5 != null && isAmount(dqzl_reslut5.getText().toString())) {
            TcnShareUseData.getInstance().setOtherData("refundBalanceCoinChangeLocal", dqzl_reslut5.getText().toString());
        }


    }

    /**
     * Accepts anything the BigDecimal constructor parses, including negative values and exponent
     * forms such as "1E3".
     */
    private boolean isAmount(String text) {
        try {
            new BigDecimal(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //true 显示确定和取消按钮，隐藏清空和修改按钮
    private void hideButton(boolean modify) {
        // Edit mode swaps the clear and modify buttons for cancel and confirm, and makes the four
        // dqjs and dqzl bill and coin cells focusable with a sky-blue background; false restores
        // white, non-focusable cells.
        if (modify) {
            btn_delete_price.setVisibility(View.GONE);
            btn_modify_price.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_sure.setVisibility(View.VISIBLE);

            dqjs_reslut1_image.setVisibility(View.VISIBLE);
            dqzl_reslut1_image.setVisibility(View.VISIBLE);

            dqjs_reslut4.setFocusableInTouchMode(true);
            dqjs_reslut5.setFocusableInTouchMode(true);
            dqzl_reslut4.setFocusableInTouchMode(true);
            dqzl_reslut5.setFocusableInTouchMode(true);
            dqjs_reslut4.setBackgroundColor(getContext().getColor(R.color.ui_base_skyblue));
            dqzl_reslut4.setBackgroundColor(getContext().getColor(R.color.ui_base_skyblue));
            dqjs_reslut5.setBackgroundColor(getContext().getColor(R.color.ui_base_skyblue));
            dqzl_reslut5.setBackgroundColor(getContext().getColor(R.color.ui_base_skyblue));
            dqjs_reslut4.setFocusable(true);
            dqjs_reslut5.setFocusable(true);
            dqzl_reslut4.setFocusable(true);
            dqzl_reslut5.setFocusable(true);

        } else {
            btn_delete_price.setVisibility(View.VISIBLE);
            btn_modify_price.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            btn_sure.setVisibility(View.GONE);

            dqjs_reslut1_image.setVisibility(View.GONE);
            dqzl_reslut1_image.setVisibility(View.GONE);

            dqjs_reslut4.setFocusableInTouchMode(false);
            dqjs_reslut5.setFocusableInTouchMode(false);
            dqzl_reslut4.setFocusableInTouchMode(false);
            dqzl_reslut5.setFocusableInTouchMode(false);
            dqjs_reslut4.setFocusable(false);
            dqjs_reslut4.setBackgroundColor(getContext().getColor(R.color.white));
            dqzl_reslut4.setBackgroundColor(getContext().getColor(R.color.white));
            dqjs_reslut5.setBackgroundColor(getContext().getColor(R.color.white));
            dqzl_reslut5.setBackgroundColor(getContext().getColor(R.color.white));
            dqjs_reslut5.setFocusable(false);
            dqzl_reslut4.setFocusable(false);
            dqzl_reslut5.setFocusable(false);
        }
    }

    private void clearData() {
        // Zeroes the eight stored bill and coin counters and records now as LastClearTime, so the
        // next showData counts sales from this moment. The board interface call comes first,
        // before the preferences are reset.
        TcnBoardIF.getInstance().clearSales4LastClearTime();
        TcnShareUseData.getInstance().setOtherData("BalanceBill", "0");
        TcnShareUseData.getInstance().setOtherData("BalanceCoin", "0");
        TcnShareUseData.getInstance().setOtherData("refundBalanceCoin", "0");
        TcnShareUseData.getInstance().setOtherData("refundBalanceBill", "0");
        TcnShareUseData.getInstance().setOtherData("refundBalanceCoinChangeLocal", "0");
        TcnShareUseData.getInstance().setOtherData("refundBalanceCoinLocal", "0");
        TcnShareUseData.getInstance().setOtherData("refundBalancePaperChangeLocal", "0");
        TcnShareUseData.getInstance().setOtherData("refundBalancePaperLocal", "0");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = format.format(System.currentTimeMillis());
        TcnShareUseData.getInstance().setOtherData(LastClearTime, nowTime);


    }


    /**
     * Starts the picker on the date parsed from "yyyy-MM-dd" text; any failure, such as empty text
     * where indexOf returns -1, falls back to today. Example: "year-03-05" gives month 2 and day
     * 5, because DatePickerDialog months start at zero.
     */
    public void showDatePickDialog(DatePickerDialog.OnDateSetListener listener,String defaultDateSource) {//date字符串默认日期
        Calendar ca = Calendar.getInstance();//获取系统当前时间
        //解析这些字符串，失败时使用当前日期
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(defaultDateSource.substring(0, defaultDateSource.indexOf("-")));
            month = Integer.parseInt(defaultDateSource.substring(defaultDateSource.indexOf("-") + 1, defaultDateSource.lastIndexOf("-"))) - 1;
            day = Integer.parseInt(defaultDateSource.substring(defaultDateSource.lastIndexOf("-") + 1, defaultDateSource.length()));
        } catch (Exception e) {
            e.printStackTrace();
            year = ca.get(Calendar.YEAR);
            month = ca.get(Calendar.MONTH);
            day = ca.get(Calendar.DATE);
        }

        //日期选择器
        setLanguage();
        DatePickerDialog datePickDialog = new DatePickerDialog(getContext(), 3, listener, year, month, day);
        datePickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setOldLanguage();
            }
        });
        datePickDialog.show();
    }

    /**
     * Restores the locale that setLanguage saved. new Locale throws NullPointerException if
     * language is still null, so this must only run after setLanguage.
     */
    private void setOldLanguage() {
        Locale locale = new Locale(language);
        getContext().getResources().getConfiguration().setLocale(locale);

        Configuration oldConfiguration = getContext().getResources().getConfiguration();
        getContext().getResources().updateConfiguration(oldConfiguration,getContext().getResources().getDisplayMetrics());
    }

    /**
     * Saves the current default language, then looks for a skin name that contains the stored
     * background language and keeps the text before its first "_". The loop does not stop at a
     * match, so the last match wins. Example: language "de" and skin "de_x" give "de".
     */
    private void setLanguage() {
        language = Locale.getDefault().getLanguage();
        String tempLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        List<String> s = ChangeSkinLang.getInstance().getSkinsList();
        for (int i = 0; i < s.size(); i++) {
            String skinName = s.get(i);
            if (skinName.contains(tempLanguage)){
                tempLanguage = skinName.substring(0,skinName.indexOf("_"));
            }
        }
        Locale locale = new Locale(tempLanguage);
        getContext().getResources().getConfiguration().setLocale(locale);

        Configuration newConfiguration = getContext().getResources().getConfiguration();
        getContext().getResources().updateConfiguration(newConfiguration,getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected int setMenuID() {
        return 0;
    }


    /**
     * Pages that runnableSalesInfo builds from list; each page holds one header row and up to five
     * data rows.
     */
    ArrayList<ArrayList<SalesInfoTotalSmart>> allFyList = new ArrayList<>();
    /**
     * Rows of the last clickChaxun or tab load; both the worker and clickExportExcel read this
     * list.
     */
    private List<SalesInfoTotal> datas=new ArrayList<>();
    /**
     * Rows since the last clear, used only by showData.
     */
    private List<SalesInfoTotal> data_select_time=new ArrayList<>();
    /**
     * Rows from querySalesInfo, read by runnableSalesInfo and by the export started from
     * get_sale_excel_text.
     */
    private List<SalesInfoTotal> data_select_bottom=new ArrayList<>();
    /**
     * Display rows appended by the worker Runnables and shown by SalesSmartDialog.
     */
    private ArrayList<SalesInfoTotalSmart> list = new ArrayList<>();
    private ArrayList<SalesInfoTotalSmart> list_show = new ArrayList<>();



    /**
     * For each row in datas, ship result "1" goes to the Fail tallies and any other result, "3"
     * included, goes to the success tallies. Pay code "0" counts as cash, "2", "4" and "5" as
     * card, "A" as qr, "B" as zfbqr, and every other code as other. Example: (A, 2.00, result 0)
     * and (0, 1.00, result 1) give total 2.00, qr 2.00, totalFail 1.00 and cashFail 1.00.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (SalesInfoTotal info :
                    datas) {
                SalesInfoTotalSmart smart = new SalesInfoTotalSmart();
                if (info.getShipResult().equals("1")) {
                    mSmartCount.totalFail = mSmartCount.totalFail.add(new BigDecimal(info.getPrice()));
                    mSmartCount.totalFailCount = mSmartCount.totalFailCount + 1;

                    if (info.getPaymedthods().equals("0")) {//现金
                        mSmartCount.cashFail = mSmartCount.cashFail.add(new BigDecimal(info.getPrice()));
                        mSmartCount.cashFailCount = mSmartCount.cashFailCount + 1;
                    } else if (info.getPaymedthods().equals("4") || info.getPaymedthods().equals("2") || info.getPaymedthods().equals("5")) {//刷卡
                        mSmartCount.cardFail = mSmartCount.cardFail.add(new BigDecimal(info.getPrice()));
                        mSmartCount.cardFailCount = mSmartCount.cardFailCount + 1;
                    } else if (info.getPaymedthods().equals("A")) {//微信扫码
                        mSmartCount.qrFail = mSmartCount.qrFail.add(new BigDecimal(info.getPrice()));
                        mSmartCount.qrFailCount = mSmartCount.qrFailCount + 1;
                    } else if (info.getPaymedthods().equals("B")) {//支付宝扫码
                        mSmartCount.zfbqrFail = mSmartCount.zfbqrFail.add(new BigDecimal(info.getPrice()));
                        mSmartCount.zfbqrFailCount = mSmartCount.zfbqrFailCount + 1;
                    } else {
                        mSmartCount.otherFail = mSmartCount.otherFail.add(new BigDecimal(info.getPrice()));
                        mSmartCount.otherFailCount = mSmartCount.otherFailCount + 1;
                    }
                } else {
                    mSmartCount.total = mSmartCount.total.add(new BigDecimal(info.getPrice()));
                    mSmartCount.totalCount = mSmartCount.totalCount + 1;

                    if (info.getPaymedthods().equals("0")) {//现金
                        mSmartCount.cash = mSmartCount.cash.add(new BigDecimal(info.getPrice()));
                        mSmartCount.cashCount = mSmartCount.cashCount + 1;
                    } else if (info.getPaymedthods().equals("4") || info.getPaymedthods().equals("2") || info.getPaymedthods().equals("5")) {//刷卡
                        mSmartCount.card = mSmartCount.card.add(new BigDecimal(info.getPrice()));
                        mSmartCount.cardCount = mSmartCount.cardCount + 1;
                    } else if (info.getPaymedthods().equals("A")) {//微信扫码
                        mSmartCount.qr = mSmartCount.qr.add(new BigDecimal(info.getPrice()));
                        mSmartCount.qrCount = mSmartCount.qrCount + 1;
                    } else if (info.getPaymedthods().equals("B")) {//支付宝扫码
                        mSmartCount.zfbqr = mSmartCount.zfbqr.add(new BigDecimal(info.getPrice()));
                        mSmartCount.zfbqrCount = mSmartCount.zfbqrCount + 1;
                    } else {
                        mSmartCount.other = mSmartCount.other.add(new BigDecimal(info.getPrice()));
                        mSmartCount.otherCount = mSmartCount.otherCount + 1;
                    }
                }


                smart.setPaymedthods(info.getPaymedthods());  // 0：现金、2：刷卡、A：扫码、75：微信人脸、76：支付宝人脸、255其他  B:支付宝扫码
                // The display name uses its own mapping: "75" and "76" get their own labels here
                // even though the tallies above count them as other.
                if (info.getPaymedthods().equals("A")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_weixinsaoma));
                } else if ( info.getPaymedthods().equals("B")){
                    smart.setPaymedthodsName(getStringSkin(R.string.background_zhifubaosaoma));
                }else if (info.getPaymedthods().equals("0")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_cash));
                } else if (info.getPaymedthods().equals("4") || info.getPaymedthods().equals("2") || info.getPaymedthods().equals("5")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_swipe));

                } else if (info.getPaymedthods().equals("76")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_ali_brushface));
                } else if (info.getPaymedthods().equals("75")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_wx_brushface));
                } else {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_saledata_paytype_other));
                }

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                smart.setCreatTime(format.format(info.getCreatTime()));
                smart.setId(info.getId()+"");
                smart.setCoilId(info.getCoilId()+"");
                smart.setGoodname(info.getGoodname());
                smart.setPrice(info.getPrice());
                smart.setMid(info.getMid());
                // Ids longer than 23 characters lose their last character in orderidTotal; for
                // example a 24-character id keeps 23.
                String orderId = info.getOrderNO();
                if (orderId.length()>23){
                    smart.setOrderidTotal(orderId.substring(0,orderId.length()-1));
                }else{
                    smart.setOrderidTotal(orderId);
                }
                // Rows with ship result "3" show "--" as the order id, and further down they also
                // get the tunbi label in place of the goods name.
                if ("3".equals(info.getShipResult())){
                    smart.setOrderid("--");
                }else{
                    smart.setOrderid(orderId);
                }
                smart.setGoodcode(info.getGoodscode());
                smart.setShipResult(info.getShipResult());

                // Result codes other than "0", "1" and "3" leave the ship result name unset.
                if (info.getShipResult().equals("0")) {
                    smart.setShipResultName(getStringSkin(R.string.background_drive_success));
                } else if (info.getShipResult().equals("1")) {
                    smart.setShipResultName( getStringSkin(R.string.background_sales_show_data_faile));

                }else if (info.getShipResult().equals("3")) {
                    smart.setShipResultName( getStringSkin(R.string.background_saledata_tunbi));
                    smart.setGoodname(getStringSkin(R.string.background_saledata_tunbi));
                }

                smart.setGoodtype(info.getGoodtype());


                list.add(smart);
                // Logs every source row and built row as JSON.
                TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "销售报表: salesInfo " + GsonUtils.toJson(info));
                TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "销售报表: salesInfoSmart " + GsonUtils.toJson(smart));

            }
            // Posting to handler moves the dialog work back onto the handler's thread.
            handler.sendEmptyMessage(SHOW_SALES_SMART);
        }
    };
    /**
     * Shared by initCount (resets), the worker (adds) and showSalesSmart (passes it to the
     * dialog).
     */
    public SalesInfoTotalSmartCount mSmartCount = new SalesInfoTotalSmartCount();
    /**
     * Turns each data_select_bottom row into string cells in the order of titles, then writes the
     * file on the UI thread. Any ship result other than "0" gets the failure label.
     */
    Runnable runnableExcel = new Runnable() {
        @Override
        public void run() {
            for (SalesInfoTotal info :
                    data_select_bottom) {
                ArrayList<String> list = new ArrayList<>();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                list.add(info.getMid());
                list.add(info.getOrderNO());
                list.add(info.getCoilId()+"");
                list.add(info.getGoodscode());
                list.add(info.getGoodname());
                list.add(info.getPrice());

                if (info.getPaymedthods().equals("A")) {
                    list.add(getStringSkin(R.string.background_weixinsaoma));
                } else if (info.getPaymedthods().equals("B")) {
                    list.add(getStringSkin(R.string.background_zhifubaosaoma));
                } else if (info.getPaymedthods().equals("0")) {
                    list.add(getStringSkin(R.string.background_cash));
                } else if (info.getPaymedthods().equals("76")) {
                    list.add(getStringSkin(R.string.background_ali_brushface));
                } else if (info.getPaymedthods().equals("75")) {
                    list.add(getStringSkin(R.string.background_wx_brushface));
                } else if (info.getPaymedthods().equals("255") || info.getPaymedthods().equals("1")) {
                    list.add(getStringSkin(R.string.background_saledata_paytype_other));
                } else if (info.getPaymedthods().equals("2") || info.getPaymedthods().equals("4") || info.getPaymedthods().equals("5")) {
                    list.add(getStringSkin(R.string.background_swipe));
                }

                if (info.getShipResult().equals("0")) {
                    list.add(getStringSkin(R.string.background_drive_success));
                } else {
                    list.add( getStringSkin(R.string.background_sales_show_data_faile));
                }


                list.add(sdf.format(info.getCreatTime()));
                recordList.add(list);
            }

            // File work runs through runOnUiThread. The file name is today's date plus the
            // sales-info label plus ".xls"; filePath and filePath1 are built the same way, so both
            // name the same file.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String prePath = Utils.getExternalStorageDirectory();
                    if (prePath == null) {
                        return;
                    }
                    final String excelPath = prePath + "/TcnFolder/Excel";

                    FileUtils.createOrExistsDir(excelPath);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String currentTime = sdf.format(System.currentTimeMillis());
                    String filePath = excelPath + "/" +currentTime + getStringSkin(R.string.background_sales_info)+".xls";
                    ExcelUtils.initExcel(filePath, titles, getContext(),
                            getStringSkin(R.string.background_sales_info));// 初始化excel
                    String filePath1 = excelPath + "/" + currentTime + getStringSkin(R.string.background_sales_info)+".xls";
                    ExcelUtils.writeObjListToExcel(recordList, filePath1, "");// 向excel中填入数据
                }
            });
        }
    };

    /**
     * Adds up rows of data_select_bottom whose ship result is not "1": cash for code "0", card for
     * "2", "4" and "5", and qr_bottom for every other code, since each inner branch adds to it.
     * Then it builds a display row and adds it to list. The paging step sits inside the row loop,
     * so it is redone after each row, and the pages from the last row are what remain.
     */
    Runnable runnableSalesInfo = new Runnable() {
        @Override
        public void run() {

            for (SalesInfoTotal info :
                    data_select_bottom) {
                SalesInfoTotalSmart smart = new SalesInfoTotalSmart();
                if (!info.getShipResult().equals("1")) {
                    balance = balance.add(new BigDecimal(info.getPrice()));
                    total = total.add(new BigDecimal("1"));

                    if (info.getPaymedthods().equals("0")) {//现金
                        cash_bottom = cash_bottom.add(new BigDecimal(info.getPrice()));
                        cash_bottom_bs = cash_bottom_bs+ 1;
                    } else if (info.getPaymedthods().equals("4") || info.getPaymedthods().equals("2") || info.getPaymedthods().equals("5")) {//刷卡
                        card_bottom = card_bottom.add(new BigDecimal(info.getPrice()));
                        card_bottom_bs = card_bottom_bs + 1;
                    } else {//扫码、人脸及其他
                        if (info.getPaymedthods().equals("A")) {//微信扫码
                            qr_bottom = qr_bottom.add(new BigDecimal(info.getPrice()));
                            qr_bottom_bs = qr_bottom_bs+1;
                        } else if (info.getPaymedthods().equals("B")) {//支付宝扫码
                            qr_bottom = qr_bottom.add(new BigDecimal(info.getPrice()));
                            qr_bottom_bs = qr_bottom_bs+1;
                        } else if (info.getPaymedthods().equals("75")) {//微信人脸
                            qr_bottom = qr_bottom.add(new BigDecimal(info.getPrice()));
                            qr_bottom_bs = qr_bottom_bs+1;
                        }else if (info.getPaymedthods().equals("76")) {//支付宝人脸
                            qr_bottom = qr_bottom.add(new BigDecimal(info.getPrice()));
                            qr_bottom_bs = qr_bottom_bs+1;
                        } else {
                            qr_bottom = qr_bottom.add(new BigDecimal(info.getPrice()));
                            qr_bottom_bs = qr_bottom_bs+1;
                        }
                    }
                }


                smart.setPaymedthods(info.getPaymedthods());  // 0：现金、2：刷卡、A：扫码、75：微信人脸、76：支付宝人脸、255其他
                if (info.getPaymedthods().equals("A")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_weixinsaoma));
                } else if ( info.getPaymedthods().equals("B")){
                    smart.setPaymedthodsName(getStringSkin(R.string.background_zhifubaosaoma));
                }else if (info.getPaymedthods().equals("0")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_cash));
                } else if (info.getPaymedthods().equals("76")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_ali_brushface));
                } else if (info.getPaymedthods().equals("75")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_wx_brushface));
                } else if (info.getPaymedthods().equals("255") || info.getPaymedthods().equals("1")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_saledata_paytype_other));
                } else if (info.getPaymedthods().equals("2") || info.getPaymedthods().equals("4") || info.getPaymedthods().equals("5")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_swipe));
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                smart.setCreatTime(format.format(info.getCreatTime()));
                smart.setId(info.getId()+"");
                smart.setCoilId(info.getCoilId()+"");
                smart.setGoodname(info.getGoodname());
                smart.setPrice(info.getPrice());
                smart.setMid(info.getMid());
                smart.setOrderid(info.getOrderNO());
                smart.setGoodcode(info.getGoodscode());
                // Any result other than "0", including "3", gets the failure label here.
                if (info.getShipResult().equals("0")) {
                    smart.setShipResult(info.getShipResult());
                    smart.setShipResultName(getStringSkin(R.string.background_drive_success));
                } else {
                    smart.setShipResult(info.getShipResult());
                    smart.setShipResultName(getStringSkin(R.string.background_sales_show_data_faile));
                }
                list.add(smart);
                // 每页的表头行
                SalesInfoTotalSmart smart1 = new SalesInfoTotalSmart();
                // Header row placed at the top of every page; it carries column titles in the text
                // fields and "-1" as its ship and pay codes.
                smart1.setCreatTime(getStringSkin(R.string.background_saledata_table7));
                smart1.setShipResult("-1");
                smart1.setShipResultName(getStringSkin(R.string.background_saledata_table6));
                smart1.setPaymedthods("-1");
                smart1.setPaymedthodsName(getStringSkin(R.string.background_pay_system_pay_type_text));
                smart1.setPrice(getStringSkin(R.string.background_sprice));
                smart1.setGoodname(getStringSkin(R.string.background_product_name));
                smart1.setCoilId(getStringSkin(R.string.background_aisle_name));
                smart1.setId(getStringSkin(R.string.ui_base_coffee_serial_number));

                // 按每页5条分页
                int size = list.size() / 5+1;

                allFyList.clear();
                num_list.clear();
                current_num = 0;
                for (int i = 0;i<size;i++){
                    if (i*5 >= list.size()){
                        break;
                    }
                    ArrayList<SalesInfoTotalSmart> allList = new ArrayList<>();
                    allList.add(smart1);
                    for (int j = 0;j<5;j++){
                        if ((i*5) + j >= list.size()){
                            break;
                        }
                        allList.add(list.get((i*5) + j));
                    }
                    allFyList.add(allList);
                    num_list.add(i);
                }
            }

            // Message 1 tells the handler to refresh the bottom view and hide the loading
            // indicator.
            handler.sendEmptyMessage(1);

        }
    };

    /**
     * Must differ from 1, the other code the handler checks for.
     */
    private int SHOW_SALES_SMART = 2;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that constructs
     * the fragment, so messages from the workers are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showDataBottom();
                hideLoading();
            } else if (msg.what == SHOW_SALES_SMART) {
                showSalesSmart();
                hideLoading();
            }
        }
    };

    private void showDataBottom() {



    }

    /**
     * Opens a new SalesSmartDialog with the rows in list, the title, the tallies and the filters
     * from the last clickChaxun. Its delete and export callbacks call back into this fragment.
     */
    private void showSalesSmart() {
        Log.e(TAG, "showData: 11111111111" );
        mSalesSmartDialog = new SalesSmartDialog(getContext(),new SalesSmartDialog.CallBack() {
            @Override
            public void delect() {
                clickDelect();
            }

            @Override
            public void exportExcel() {
                clickExportExcel();
            }
        });
        SalesSmartDialog.QueryParameter parameter = new SalesSmartDialog.QueryParameter(date1,date2,startSlot,endSlot,status,payTypeNo,shipStatus);
        mSalesSmartDialog.show(list,getTitleString(),this.mSmartCount,parameter);
    }


    public void clickDelect() {
        // Both language branches refuse in the same way, with the no-data toast, when list is
        // empty.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            if (list.size() <= 0) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_no_datas));
                return;
            }
        }else {
            if (list.size() <= 0) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_no_datas));
                return;
            }
        }
        // The delete range comes from the date boards, while the query that filled the dialog used
        // the time since the last clear.
        String startSelectTime = time1_select_board.getText().toString();
        String endSelectTime = time2_select_board.getText().toString();
        String payTypeText = pay_type_select_board.getText().toString();
        String startSlotNumText = start_slot_edit.getText().toString();
        String endSlotNumText = end_slot_edit.getText().toString();
        String shipResultText = ship_status_board.getText().toString();

        if (!TextUtils.isEmpty(startSelectTime)) {
            if (TextUtils.isEmpty(endSelectTime)) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_time_select));
                return;
            } else {
                boolean isTrue = getTime(startSelectTime, endSelectTime);
                if (isTrue) {
                    //提示结束日期必须大于开始日期
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_dy_end_time));
                    return;
                }
            }
        } else {
            startSelectTime = null;
            if (!TextUtils.isEmpty(endSelectTime)) {
                //选择开始日期
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_time_select));
                return;
            } else {
                endSelectTime = null;
            }
        }

        if (!TextUtils.isEmpty(startSlotNumText)) {
            if (TextUtils.isEmpty(endSlotNumText)) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_end_slot_select));
                return;
            } else {
                if (Integer.valueOf(startSlotNumText) > Integer.valueOf(endSlotNumText)) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_dy_end_slot));
                    return;
                }
            }
        } else {
            startSlotNumText = null;
            if (!TextUtils.isEmpty(endSlotNumText)) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_sales_start_slot_select));
                return;
            } else {
                endSlotNumText = null;
            }
        }
        String payTypeNum = "";
        if (payTypeText.equals(getStringSkin(R.string.background_weixinsaoma))) {
            payTypeNum = "A";
        } else if (payTypeText.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
            payTypeNum = "B";
        } else if (payTypeText.equals(getStringSkin(R.string.background_cash))) {
            payTypeNum = "0";
        } else if (payTypeText.equals(getStringSkin(R.string.background_swipe))) {
            payTypeNum = "2";
        } else if (payTypeText.equals(getStringSkin(R.string.background_ali_brushface))) {
            payTypeNum = "76";
        } else if (payTypeText.equals(getStringSkin(R.string.background_wx_brushface))) {
            payTypeNum = "75";
        } else if (payTypeText.equals(getStringSkin(R.string.background_saledata_paytype_other))) {
            payTypeNum = "255";
        } else {
            payTypeNum = "";
        }
        String resultCode = "";
        if (shipResultText.equals(getStringSkin(R.string.background_drive_success))) {
            resultCode = "0";
        } else if (shipResultText.equals(getStringSkin(R.string.background_saledata_fail))) {
            resultCode = "1";
        } else if (shipResultText.equals(getStringSkin(R.string.background_saledata_tunbi))) {
            resultCode = "3";
        } else {
            resultCode = "";
        }

        // The arguments pass the pay type before the slots, matching the showDelDialog signature.
        showDelDialog(getStringSkin(R.string.background_sales_delect_datas), startSelectTime, endSelectTime,
                payTypeNum, startSlotNumText, endSlotNumText, resultCode);
    }

    /**
     * Confirm deletes from both the total and detail tables with the same filters, then
     * clickChaxun reloads the data, which opens a fresh dialog.
     */
    private void showDelDialog(String contentText, String date1, String date2, String payType, String startSlot, String endSlot,
            String shipStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        TextView message = (TextView) dialogView.findViewById(R.id.content_text);
        TextView four_activity_hint = (TextView) dialogView.findViewById(R.id.four_activity_hint);
        Button confirm_btn = (Button) dialogView.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
        ImageView close_backs = (ImageView) dialogView.findViewById(R.id.close_backs);
        message.setText(contentText);
        confirm_btn.setText(getStringSkin(R.string.confirm));
        cancel_btn.setText(getStringSkin(R.string.cancel));
        four_activity_hint.setText(getStringSkin(R.string.tips));

        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DBManager.getInstance(getContext()).delectSalesInfoTotal(date1,date2,payType,startSlot,endSlot,shipStatus);
                DBManager.getInstance(getContext()).delectSalesInfoDetails(date1,date2,payType,startSlot,endSlot,shipStatus);
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_sales_delect_success));
                clickChaxun();
            }
        });
    }

    /**
     * Exports datas, the rows of the last query or tab load. The toast appears before the worker
     * has written the file; for "zh" it uses getString rather than getStringSkin.
     */
    public void clickExportExcel() {
        if (datas.size() > 0) {
            recordListTotal.clear();
            //进行数据加载导出execl文档操作
            ExecutorManager.getInstance().execute(runnableExcelTotal);

            final String prePath = Utils.getExternalStorageDirectory();
            if (prePath == null) {
                return;
            }
            final String excelPath = prePath + "/TcnFolder/Excel";
            if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_saledata_execl_success) + excelPath);
            }else {
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_saledata_execl_success)+excelPath);
            }
        } else {
            TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_saledata_execl_fail));
        }
    }

    /**
     * Column titles for the total export, in the order runnableExcelTotal adds cells.
     */
    private static String[] titlesTotal = {"Mid", "OrderNO", "CoilId", "GoodsCode", "Goodname", "Price",
            "PayMedthods", "Status", "CreatTime"};
    /**
     * Static, so one buffer is shared by every instance; clickExportExcel clears it before each
     * export.
     */
    private static ArrayList<ArrayList<String>> recordListTotal = new ArrayList<>();
    /**
     * Builds nine cells per row of datas. Pay names have an "other" fallback and status is success
     * for "0", failure for "1" and tunbi otherwise. The file is named with the machine id and
     * getTitleString and is written on the UI thread.
     */
    Runnable runnableExcelTotal = new Runnable() {
        @Override
        public void run() {
            for (SalesInfoTotal info :
                    datas) {
                ArrayList<String> list = new ArrayList<>();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                list.add(info.getMid());
                list.add(info.getOrderNO());
                list.add(info.getCoilId()+"");
                list.add(info.getGoodscode());
                list.add(info.getGoodname());
                list.add(info.getPrice());

                if (info.getPaymedthods().equals("A")) {
                    list.add(getStringSkin(R.string.background_weixinsaoma));
                } else if (info.getPaymedthods().equals("B")) {
                    list.add(getStringSkin(R.string.background_zhifubaosaoma));
                } else if (info.getPaymedthods().equals("0")) {
                    list.add(getStringSkin(R.string.background_cash));
                } else if (info.getPaymedthods().equals("4") || info.getPaymedthods().equals("2") || info.getPaymedthods().equals("5")) {
                    list.add(getStringSkin(R.string.background_swipe));
                } else if (info.getPaymedthods().equals("76")) {
                    list.add(getStringSkin(R.string.background_ali_brushface));
                } else if (info.getPaymedthods().equals("75")) {
                    list.add(getStringSkin(R.string.background_wx_brushface));
                } else {
                    list.add(getStringSkin(R.string.background_saledata_paytype_other));
                }

                if (info.getShipResult().equals("0")) {
                    list.add(getStringSkin(R.string.background_drive_success));
                } else if (info.getShipResult().equals("1")){
                    list.add( getStringSkin(R.string.background_sales_show_data_faile));
                }else {
                    list.add( getStringSkin(R.string.background_saledata_tunbi));
                }


                list.add(sdf.format(info.getCreatTime()));
                recordListTotal.add(list);
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String prePath = Utils.getExternalStorageDirectory();
                    if (prePath == null) {
                        return;
                    }
                    final String excelPath = prePath + "/TcnFolder/Excel";

                    FileUtils.createOrExistsDir(excelPath);
                    String filePath = excelPath + "/" + TcnShareUseData.getInstance().getMachineID() + " " + getTitleString() + ".xls";
                    ExcelUtils.initExcel(filePath, titlesTotal, getContext(),
                                getStringSkin(R.string.background_sales_info_total));// 初始化excel
                    ExcelUtils.writeObjListToExcel(recordListTotal, filePath, "");// 向excel中填入数据
                }
            });
        }

    };

    /**
     * With no end date the title reads "<zishangcibuhuo label>~today"; otherwise it reads "start ~
     * end". Either way the total-info label is appended.
     */
    private String getTitleString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = sdf.format(System.currentTimeMillis());
        String timeString;
        if (time2_select_board.getText().toString().isEmpty()) {
            timeString = getStringSkin(R.string.background_sales_zishangcibuhuo) + "~" + currentTime;
        } else {
            timeString = time1_select_board.getText().toString() + " ~ " + time2_select_board.getText().toString();
        }
        return timeString + " " + getStringSkin(R.string.background_sales_info_total);
    }

    /**
     * Column titles for the export started from get_sale_excel_text.
     */
    private static String[] titles = {"Mid", "OrderNO", "CoilId", "GoodsCode", "Goodname", "Price",
            "PayMedthods", "Status", "CreatTime"};

    /**
     * Static buffer for that export; the click handler clears it before queueing the job.
     */
    private static ArrayList<ArrayList<String>> recordList = new ArrayList<>();

    /**
     * Replaced by a new dialog on each showSalesSmart.
     */
    SalesSmartDialog mSalesSmartDialog;
    /**
     * Blanks the date, pay and status boards so their hints show, dashes the price summaries and
     * empties the slot fields. The two "other" price views are left unchanged.
     */
    private void clearSearch() {
        if (time1_select_board != null) {
            time1_select_board.setText("");
        }
        if (time2_select_board != null) {
            time2_select_board.setText("");
        }
        if (pay_type_select_board != null) {
            pay_type_select_board.setText("");
        }
        if (ship_status_board != null) {
            ship_status_board.setText("");
        }
        if (tv_price_all != null) {
            tv_price_all.setText("-");
        }
        if (tv_price_all_xj != null) {
            tv_price_all_xj.setText("-");
        }
        if (tv_price_all_sk != null) {
            tv_price_all_sk.setText("-");
        }
        if (tv_price_all_qr != null) {
            tv_price_all_qr.setText("-");
        }
        if (tv_price_jy != null) {
            tv_price_jy.setText("-");
        }
        if (tv_price_jy_xj != null) {
            tv_price_jy_xj.setText("-");
        }
        if (tv_price_jy_sk != null) {
            tv_price_jy_sk.setText("-");
        }
        if (tv_price_jy_qr != null) {
            tv_price_jy_qr.setText("-");
        }
        if (start_slot_edit != null) {
            start_slot_edit.setText("");
        }
        if (end_slot_edit != null) {
            end_slot_edit.setText("");
        }
    }
}
