/*
 * Loads vending sales records from DBManager, filters them by date range, slot range, payment type
 * and shipping status, totals the amounts per payment method and shows the rows in a SmartTable,
 * with actions to delete the matched records and export them to an .xls file. Every query path
 * replaces the shared datas list, zeroes the BigDecimal accumulators and clears list before
 * handing the runnable to ExecutorManager. The runnable fills list and the sums off the UI thread,
 * then posts the text updates and showData back through runOnUiThread. Display strings for payment
 * types and statuses come from getStringSkin and are matched back to codes in onClick, so labels
 * and codes must stay in step across onCreateView, onClick, runnable and runnableExcel.
 */
package com.tallanor.bcomm.sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.bcomm.dialog.SelectDialog;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.SalesInfoTotal;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.Utils;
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
 * @describe: 销售
 */
public class SalesInfoTotalFragment extends Fragment implements View.OnClickListener{
    /**
     * Set from requireContext in onCreateView; DBManager lookups, toasts and the date picker use
     * it, so it must be set before the first query.
     */
    private Context mContext;
    /**
     * Inflated layout root; language() and the runnable's UI step look up the four breakdown rows
     * (wechatTable, wechatFaceTable, zfbTable, zfbFaceTable) through it.
     */
    private View root;
    /**
     * Current query result. Each query reassigns it to the list DBManager returns; runnable, the
     * record count and the Excel export all read it, and rows with ship result "1" stay in it even
     * though they are left out of the sums.
     */
    private List<SalesInfoTotal> datas = new ArrayList<>();
    private TextView get_sale_excel_text, background_textview,background_textview1,background_textview2 ,background_textview6,
            background_textview7,background_textview8,background_textview9,background_textview10,background_textview11,
            background_textview12,background_textview13,zfb_text,wxface_text,zfbface_text,other_text;
    /**
     * Labels for the per-method sums, the grand total and the record count; the runnable writes
     * them from its UI-thread step.
     */
    private TextView sgqr_text, card_text, cash_text, total_info_text, total_info_sum_text;
    private TextView total_balance_text;// 总金额
    /**
     * Shows datas.size(), which also counts records left out of the sums.
     */
    private TextView total_sum_text;

    /**
     * Applied by language() only when the default locale language is not "zh".
     */
    private int textSize = 20;
    private LinearLayout background_linearlayout2;
    //开始时间
    private LinearLayout start_time_select_layout;
    //结束时间
    private LinearLayout end_time_select_layout;
    //支付类型
    private LinearLayout pay_type_select_layout;
    //出货状态
    private LinearLayout ship_status_layout;
    //开始时间
    private TextView time1_select_board;
    //结束时间
    private TextView time2_select_board;
    //支付类型
    private TextView pay_type_select_board;
    //出货状态
    private TextView ship_status_board;
    //开始货道
    private EditText start_slot_edit;
    //结束货道
    private EditText end_slot_edit;
    //按钮
    private Button chaxun_btn, delect_btn;
    /**
     * Accumulators, with qr, card, cash, balance, zfbqr, wxface, zfbface and other below it, for
     * records whose ship result is not "1". They are fields shared between the UI thread and the
     * executor thread, so each query path reassigns all nine to zero before queueing runnable;
     * skipping that would add the new query's amounts onto the previous sums.
     */
    private BigDecimal total;// 总金额
    private BigDecimal qr;// 微信二维码
    private BigDecimal card;// 刷卡
    private BigDecimal cash;// 现金
    private BigDecimal balance;
    private BigDecimal zfbqr;// 支付宝二维码
    private BigDecimal wxface;// 微信刷脸
    private BigDecimal zfbface;// 支付宝刷脸
    private BigDecimal other;// 其他
    /**
     * Placeholder shown by showData in place of the table when list is empty.
     */
    private TextView sales_no_data;
    /**
     * Excel header row; runnableExcel adds cells to each row in this same order, nine per row, so
     * changing a title means changing the matching record.add call.
     */
    private static String[] titles = {"Mid", "OrderNO", "CoilId", "GoodsCode", "Goodname", "Price", "PayMedthods", "Status", "CreatTime"};
    /**
     * Rows for the Excel export, built by runnableExcel. Being static, it is one list for every
     * instance of this fragment; the export click clears it before queueing the builder.
     */
    private static ArrayList<ArrayList<String>> recordList = new ArrayList<ArrayList<String>>();
    /**
     * Table rows built by runnable from datas, one per record including failed shipments; showData
     * and the delete button test it for emptiness.
     */
    private List<SalesInfoTotalSmart> list = new ArrayList<>();
    //表格
    private SmartTable<SalesInfoTotalSmart> table;
    /**
     * Quick-range buttons; the pressed one gets the blue border drawable and white text, the other
     * two the white border and black text, before SearchDate runs.
     */
    private Button btn_day, btn_month, btn_year;
    private Button czhi_btn;// 重置

    /**
     * Labels offered by the payment-type chooser, filled in onCreateView. The chosen label lands
     * in pay_type_select_board and is later compared with the same getStringSkin strings to get a
     * code: index 0 gives "A", 1 "B", 2 "0", 3 "4", 4 "76", 5 "75", 6 "255".
     */
    public String PAY_TYPE[] = new String[7];
    /**
     * Status labels; in onClick index 0 maps to status "0" and index 1 to "1".
     */
    public String SHIP_STATUS[] = new String[2];

    //初始化
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        root = inflater.inflate(R.layout.sales_info_fragment, container, false);
        //现在所有售货数据
        mContext = requireContext();

        datas.clear();
        // The first load passes null for all six filters to querySalesInfoTotal, whereas the query
        // button switches to querySalesInfoTotalList when every filter is empty.
        datas = DBManager.getInstance(mContext).querySalesInfoTotal(null, null, null, null, null, null);
        // Both arrays are filled before init runs, because init writes SHIP_STATUS[0] into the
        // status board and the choosers read these arrays.
        PAY_TYPE[0] = getStringSkin(R.string.background_weixinsaoma);
        PAY_TYPE[1] = getStringSkin(R.string.background_zhifubaosaoma);
        PAY_TYPE[2] = getStringSkin(R.string.background_cash);
        PAY_TYPE[3] = getStringSkin(R.string.background_swipe);
        PAY_TYPE[4] = getStringSkin(R.string.background_ali_brushface);
        PAY_TYPE[5] = getStringSkin(R.string.background_wx_brushface);
        PAY_TYPE[6] = getStringSkin(R.string.background_saledata_paytype_other);

        SHIP_STATUS[0] = getStringSkin(R.string.background_drive_success);
        SHIP_STATUS[1] = getStringSkin(R.string.background_saledata_fail);

        // init binds views, zeroes the sums and queues the first totals run for the rows just
        // loaded.
        init(root);
        return root;
    }

    /**
     * Binds every view and click listener, sets the default status filter, zeroes the
     * accumulators, applies language(), then clears list and queues runnable so the records loaded
     * in onCreateView are totalled and shown.
     */
    private void init(View view){
        zfb_text = view.findViewById(R.id.zfb_text);
        wxface_text = view.findViewById(R.id.wxface_text);
        zfbface_text = view.findViewById(R.id.zfbface_text);
        other_text = view.findViewById(R.id.other_text);

        btn_day = (Button) view.findViewById(R.id.btn_day);
        btn_month = (Button) view.findViewById(R.id.btn_month);
        btn_year = (Button) view.findViewById(R.id.btn_year);
        get_sale_excel_text = (TextView) view.findViewById(R.id.get_sale_excel_text);
        background_linearlayout2 = (LinearLayout) view.findViewById(R.id.background_linearlayout2);
        sales_no_data = view.findViewById(R.id.sales_no_data);

        background_textview = (TextView) view.findViewById(R.id.background_textview);
        background_textview1 = (TextView) view.findViewById(R.id.background_textview1);
        background_textview2 = (TextView) view.findViewById(R.id.background_textview2);
        background_textview6 = (TextView) view.findViewById(R.id.background_textview6);
        background_textview7 = (TextView) view.findViewById(R.id.background_textview7);
        background_textview8 = (TextView) view.findViewById(R.id.background_textview8);
        background_textview9 = (TextView) view.findViewById(R.id.background_textview9);
        background_textview10 = (TextView) view.findViewById(R.id.background_textview10);
        background_textview11 = (TextView) view.findViewById(R.id.background_textview11);
        background_textview12 = (TextView) view.findViewById(R.id.background_textview12);
        background_textview13 = (TextView) view.findViewById(R.id.background_textview13);

        total_balance_text = (TextView) view.findViewById(R.id.total_balance_text);
        total_sum_text = (TextView) view.findViewById(R.id.total_sum_text);

        //总金额
        sgqr_text = (TextView) view.findViewById(R.id.sgqr_text);
        card_text = (TextView) view.findViewById(R.id.card_text);
        cash_text = (TextView) view.findViewById(R.id.cash_text);
        total_info_text = (TextView) view.findViewById(R.id.total_info_text);
        total_info_sum_text = (TextView) view.findViewById(R.id.total_info_sum_text);

        start_time_select_layout = (LinearLayout) view.findViewById(R.id.start_time_select_layout);
        end_time_select_layout = (LinearLayout) view.findViewById(R.id.end_time_select_layout);
        pay_type_select_layout = (LinearLayout) view.findViewById(R.id.pay_type_select_layout);
        ship_status_layout = (LinearLayout) view.findViewById(R.id.ship_status_layout);

        time1_select_board = (TextView) view.findViewById(R.id.time1_select_board);
        time2_select_board = (TextView) view.findViewById(R.id.time2_select_board);
        pay_type_select_board = (TextView) view.findViewById(R.id.pay_type_select_board);
        ship_status_board = (TextView) view.findViewById(R.id.ship_status_board);

        start_slot_edit = (EditText) view.findViewById(R.id.start_slot_edit);
        end_slot_edit = (EditText) view.findViewById(R.id.end_slot_edit);

        chaxun_btn = (Button) view.findViewById(R.id.chaxun_btn);
        delect_btn = (Button) view.findViewById(R.id.delect_btn);
        czhi_btn = (Button) view.findViewById(R.id.czhi_btn);//重置

        background_linearlayout2.setVisibility(View.VISIBLE);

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

        if (background_textview != null) {
            background_textview.setText(getStringSkin(R.string.background_salestotal_datas));// 销售汇总
        }

        // The status filter starts at the success label, so until reset the query and delete
        // buttons send status "0" even if nothing else was chosen.
        ship_status_board.setText(SHIP_STATUS[0]);// 出货状态

        //表格
        table = (SmartTable<SalesInfoTotalSmart>) view.findViewById(R.id.sales_data_recyclerview);
        // The BigDecimal fields start null, so they must be created here before runnable calls add
        // on them.
        balance = new BigDecimal(String.valueOf(0));
        qr = new BigDecimal(String.valueOf(0));// 微信二维码
        card = new BigDecimal(String.valueOf(0));// 刷卡
        cash = new BigDecimal(String.valueOf(0));// 现金
        total = new BigDecimal(String.valueOf(0));// 总金额
        //补充
        zfbqr = new BigDecimal(String.valueOf(0));// 支付宝二维码
        wxface = new BigDecimal(String.valueOf(0));// 微信刷脸
        zfbface = new BigDecimal(String.valueOf(0));// 支付宝刷脸
        other = new BigDecimal(String.valueOf(0));// 其他

        // Runs before runnable is queued, so its hiding of the four breakdown rows happens first
        // and the runnable's UI step can re-show the rows with a positive sum.
        language();

        // Start the row list empty so the runnable's rows are the only ones shown.
        list.clear();
        ExecutorManager.getInstance().execute(runnable);
    }

    /**
     * For any default locale whose language code is not "zh", enlarges the filter, button and
     * summary text to textSize and hides the WeChat and Alipay QR and face-pay rows; the runnable
     * later shows each of those rows again only when its sum is positive. In a "zh" locale nothing
     * changes here.
     */
    private void language() {
        if (!Locale.getDefault().getLanguage().equals("zh")) {// 判断语言
            get_sale_excel_text.setTextSize(textSize);
            czhi_btn.setTextSize(textSize);
            background_textview.setTextSize(textSize);
            background_textview1.setTextSize(textSize);
            background_textview2.setTextSize(textSize);
            background_textview6.setTextSize(textSize);
            background_textview7.setTextSize(textSize);
            background_textview8.setTextSize(textSize);
            background_textview9.setTextSize(textSize);
            background_textview10.setTextSize(textSize);
            background_textview11.setTextSize(textSize);
            background_textview12.setTextSize(textSize);
            background_textview13.setTextSize(textSize);

            zfb_text.setTextSize(textSize);
            wxface_text.setTextSize(textSize);
            zfbface_text.setTextSize(textSize);
            other_text.setTextSize(textSize);

            total_balance_text.setTextSize(textSize);
            total_sum_text.setTextSize(textSize);

            sgqr_text.setTextSize(textSize);
            card_text.setTextSize(textSize);
            cash_text.setTextSize(textSize);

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

            // These four rows stay hidden unless the matching sum passes the longValue check in
            // the runnable.
            root.findViewById(R.id.wechatTable).setVisibility(View.GONE);
            root.findViewById(R.id.wechatFaceTable).setVisibility(View.GONE);
            root.findViewById(R.id.zfbTable).setVisibility(View.GONE);
            root.findViewById(R.id.zfbFaceTable).setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the placeholder and the table depending on whether list has rows, and
     * rebinds the table data only when it does; returns at once if the table view was not found.
     */
    private void showData() {
        if (table == null) {
            return;
        }
        if (list.isEmpty()) {
            if (sales_no_data != null) {
                sales_no_data.setVisibility(View.VISIBLE);
            }
            table.setVisibility(View.GONE);
        } else {
            if (sales_no_data != null) {
                sales_no_data.setVisibility(View.GONE);
            }
            table.setVisibility(View.VISIBLE);
            setSmartTableData(list);
        }
    }

    /**
     * Dispatches every click by view id. Date and chooser fields only set board text; the query
     * and delete branches read that text back, validate it and turn it into filter values; the
     * day, month and year buttons go through SearchDate; reset clears the fields; the export text
     * queues the Excel build.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.time1_select_board||v.getId()==R.id.start_time_select_layout){
            // The current board text is passed so the picker opens at the chosen date, or at today
            // when the board is empty or unparsable.
            showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // month is zero-based, so month < 9 means the shown month (month + 1) is one
                    // digit and gets a leading zero: month 8 prints "09", month 9 prints "10".
                    // Days below 10 are padded the same way, so the board always holds yyyy-MM-dd,
                    // the pattern getTime parses.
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
        }else if (v.getId()==R.id.time2_select_board||v.getId()==R.id.end_time_select_layout){
            // Same padding as the start-date listener, written to the end-date board.
            showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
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
        }else if (v.getId()==R.id.pay_type_select_board||v.getId()==R.id.pay_type_select_layout){
            // Chooser over PAY_TYPE, given the current board text; the callback writes the picked
            // entry's title back to the board.
            new SelectDialog(getContext(), PAY_TYPE, pay_type_select_board.getText().toString(),
                    getStringSkin(R.string.background_pay_system_pay_type_text), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> mSaleEntity) {
                    if (pay_type_select_board != null) {
                        pay_type_select_board.setText(mSaleEntity.get(position).getTitle());
                    }
                }
            }).show();
        }else if (v.getId()==R.id.chaxun_btn){
            // Query: all four filters are read from the field text.
            String time1 = time1_select_board.getText().toString();
            String time2 = time2_select_board.getText().toString();

            String slotStart = start_slot_edit.getText().toString();
            String slotEnd = end_slot_edit.getText().toString();

            String m_selectPayWayStr = pay_type_select_board.getText().toString();// 支付方式
            String shipStatusStr = ship_status_board.getText().toString();// 出货状态

            // Dates must be both set or both empty; a start after the end is rejected through
            // getTime, equal dates pass. When both are empty they become null.
            if (!TextUtils.isEmpty(time1)) {
                if (TextUtils.isEmpty(time2)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_end_time_select));
                    return;
                } else {
                    boolean flag = getTime(time1, time2);
                    if (flag) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_dy_end_time));
                        return;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(time2)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_time_select));
                    return;
                } else {
                    time1 = null;
                    time2 = null;
                }
            }
            // 第二
            if (!TextUtils.isEmpty(slotStart)) {
                // Slots follow the same both-or-neither rule; start equal to end is allowed, start
                // above end is rejected, e.g. 5 to 3 is refused and 3 to 3 accepted.
                if (TextUtils.isEmpty(slotEnd)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_end_slot_select));
                    return;
                } else {
                    int start = Integer.valueOf(slotStart);
                    int stop = Integer.valueOf(slotEnd);
                    if (start > stop) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_dy_end_slot));
                        return;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(slotEnd)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_slot_select));
                    return;
                } else {
                    slotStart = null;
                    slotEnd = null;
                }
            }
            // 第三
            String payType = "";
            // Maps the board label to the stored payment code; a label matching none, including
            // the empty text left by reset, keeps payType "" so no payment filter is built from
            // it.
            if (m_selectPayWayStr.equals(getStringSkin(R.string.background_weixinsaoma))) {//微信
                payType = "A";
            } else if (m_selectPayWayStr.equals(getStringSkin(R.string.background_zhifubaosaoma))) {//支付宝
                payType = "B";
            } else if (m_selectPayWayStr.equals(getStringSkin(R.string.background_cash))) {//现金
                payType = "0";
            } else if (m_selectPayWayStr.equals(getStringSkin(R.string.background_swipe))) {//刷卡
                payType = "4";
            } else if (m_selectPayWayStr.equals(getStringSkin(R.string.background_ali_brushface))) {// 支付宝刷脸
                payType = "76";
            } else if (m_selectPayWayStr.equals(getStringSkin(R.string.background_wx_brushface))) {// 微信刷脸
                payType = "75";
            } else if (m_selectPayWayStr.equals(getStringSkin(R.string.background_saledata_paytype_other))) {// 其他
                payType = "255";
            }

            // Success label gives "0", failure label "1", anything else (such as the empty text
            // after reset) "".
            String payStatus = "";// 出货状态
            if (shipStatusStr.equals(getStringSkin(R.string.background_drive_success))) {//出货成功
                payStatus = "0";
            } else if (shipStatusStr.equals(getStringSkin(R.string.background_saledata_fail))) {//出货失败
                payStatus = "1";
            }
            //查询sql
            datas.clear();
            // With every filter empty (times and slots null, codes "") the unfiltered list query
            // runs; otherwise all six values are passed, some possibly null or "".
            if (TextUtils.isEmpty(time1) && TextUtils.isEmpty(time2) && TextUtils.isEmpty(slotStart) &&
                    TextUtils.isEmpty(slotEnd) && TextUtils.isEmpty(payType) && TextUtils.isEmpty(payStatus)) {
                datas = DBManager.getInstance(mContext).querySalesInfoTotalList();
            } else {
                datas = DBManager.getInstance(mContext).querySalesInfoTotal(time1, time2, payType, slotStart, slotEnd, payStatus);
            }

            // Zero the nine accumulators before the background run, because runnable adds onto
            // whatever they hold.
            balance = new BigDecimal(String.valueOf(0));
            qr = new BigDecimal(String.valueOf(0));// 微信二维码
            card = new BigDecimal(String.valueOf(0));// 刷卡
            cash = new BigDecimal(String.valueOf(0));// 现金
            total = new BigDecimal(String.valueOf(0));// 总金额
            //补充
            wxface = new BigDecimal(String.valueOf(0));// 微信刷脸
            zfbface = new BigDecimal(String.valueOf(0));// 支付宝刷脸
            zfbqr = new BigDecimal(String.valueOf(0));// 支付宝二维码
            other = new BigDecimal(String.valueOf(0));// 其他

            // Clear the rows before queueing so the table shows only this query's records.
            list.clear();
            ExecutorManager.getInstance().execute(runnable);
        }else if (v.getId()==R.id.delect_btn){
            // 删除查询的时候查询内容
            if (list.size() <= 0) {
                // Delete is refused when the table has no rows. The filters are then read afresh
                // from the fields, so they can differ from those that built the shown rows if the
                // fields were edited after the last query.
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_no_datas));
                return;
            }
            //第一获取数据
            String time1 = time1_select_board.getText().toString();
            String time2 = time2_select_board.getText().toString();
            //第二数据
            String slot1 = start_slot_edit.getText().toString();
            String slot2 = end_slot_edit.getText().toString();
            //第三数据
            String PayType = pay_type_select_board.getText().toString();
            String status = ship_status_board.getText().toString();
            // Same date and slot validation as the query branch, with the same null conversion for
            // empty pairs.
            if (!TextUtils.isEmpty(time1)) {
                if (TextUtils.isEmpty(time2)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_end_time_select));
                    return;
                } else {
                    boolean flag = getTime(time1, time2);
                    if (flag) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_dy_end_time));
                        return;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(time2)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_time_select));
                    return;
                } else {
                    time1 = null;
                    time2 = null;
                }
            }
            // 第二
            if (!TextUtils.isEmpty(slot1)) {
                if (TextUtils.isEmpty(slot2)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_end_slot_select));
                    return;
                } else {
                    int start = Integer.valueOf(slot1);
                    int stop = Integer.valueOf(slot2);
                    if (start > stop) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_dy_end_slot));
                        return;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(slot2)) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_start_slot_select));
                    return;
                } else {
                    slot1 = null;
                    slot2 = null;
                }
            }
            // 第三
            String payType = "";
            // Same label-to-code mapping as the query branch, so a delete matches the records the
            // same filters would query.
            if (PayType.equals(getStringSkin(R.string.background_weixinsaoma))) {
                payType = "A";
            } else if (PayType.equals(getStringSkin(R.string.background_zhifubaosaoma))) {
                payType = "B";
            } else if (PayType.equals(getStringSkin(R.string.background_cash))) {
                payType = "0";
            } else if (PayType.equals(getStringSkin(R.string.background_swipe))) {
                payType = "4";
            } else if (PayType.equals(getStringSkin(R.string.background_ali_brushface))) {// 支付宝刷脸
                payType = "76";
            } else if (PayType.equals(getStringSkin(R.string.background_wx_brushface))) {// 微信刷脸
                payType = "75";
            } else if (PayType.equals(getStringSkin(R.string.background_saledata_paytype_other))) {// 其他
                payType = "255";
            }
            // 出货状态
            String shipStatus = "";
            if (status.equals(getStringSkin(R.string.background_drive_success))) {//出货成功
                shipStatus = "0";
            } else if (status.equals(getStringSkin(R.string.background_saledata_fail))) {//出货失败
                shipStatus = "1";
            }
            // Nothing is deleted here; showDialog waits for the confirm button.
            String tips = getStringSkin(R.string.background_sales_delect_datas);
            showDialog(tips, time1, time2, payType, slot1, slot2, shipStatus);
        }else if (v.getId()==R.id.btn_day){
            // 按照日期查询
            btn_day.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            // Pressed-button styling; the next two buttons are reset to the unselected look.
            btn_day.setTextColor(getResources().getColor(R.color.white));

            btn_month.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_month.setTextColor(getResources().getColor(R.color.background_black));

            btn_year.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_year.setTextColor(getResources().getColor(R.color.background_black));
            // Mode 0 queries today only.
            SearchDate(0);
        }else if (v.getId()==R.id.btn_month){
            // 按照月份查询
            btn_day.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_day.setTextColor(getResources().getColor(R.color.background_black));
            btn_month.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_month.setTextColor(getResources().getColor(R.color.white));

            btn_year.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_year.setTextColor(getResources().getColor(R.color.background_black));
            // Mode 1 queries the current calendar month.
            SearchDate(1);
        }else if (v.getId()==R.id.btn_year){
            // 按照年份查询
            btn_day.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_day.setTextColor(getResources().getColor(R.color.background_black));

            btn_month.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            btn_month.setTextColor(getResources().getColor(R.color.background_black));

            btn_year.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            btn_year.setTextColor(getResources().getColor(R.color.white));
            // Mode 2 queries the current calendar year.
            SearchDate(2);
        }else if (v.getId()==R.id.czhi_btn){
            // Reset clears the text fields only; datas, list and the table keep their content
            // until the next query.
            clearSearch();
        }else if (v.getId()==R.id.get_sale_excel_text){
            // excel表格
            if (datas.size() > 0) {// 有数据可以导出
                // Export needs datas non-empty; recordList is cleared here on the UI thread before
                // runnableExcel starts filling it.
                recordList.clear();
                ExecutorManager.getInstance().execute(runnableExcel);
                String path = Utils.getExternalStorageDirectory();

                if (path == null) {
                    return;
                }
                String exportPath = path + "/TcnFolder/Excel";
                // The toast with the folder path is shown as soon as the job is queued, before
                // runnableExcel has written the file; the path is built the same way there.
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_saledata_execl_success) + exportPath);
            } else {// 没有数据无法导出
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_saledata_execl_fail));
            }
        }else if (v.getId()==R.id.ship_status_layout||v.getId()==R.id.ship_status_board){
            // 出货状态数组
            new SelectDialog(getContext(), SHIP_STATUS, ship_status_board.getText().toString(),
                    getStringSkin(R.string.sales_ship_status), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> mSaleEntity) {
                    // The picked status title is later matched against the SHIP_STATUS labels in
                    // the query and delete branches.
                    if (ship_status_board != null) {
                        ship_status_board.setText(mSaleEntity.get(position).getTitle());
                    }
                }
            }).show();
        }
    }

    /**
     * Opens a holo-light DatePickerDialog preset from text of the form year-month-day: the year is
     * read before the first dash, the month between the first and last dash, the day after the
     * last. Month text "03" becomes 3 - 1 = 2 because Calendar months start at 0. Any parse
     * failure, including empty text where indexOf gives -1 and substring throws, falls back to
     * today's date.
     */
    public void showDatePickDialog(DatePickerDialog.OnDateSetListener listener, String date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        try {
            year = Integer.parseInt(date.substring(0, date.indexOf("-")));
            String m = date.substring(date.indexOf("-") + 1, date.lastIndexOf("-"));
            month = Integer.parseInt(m) - 1;
            String d = date.substring(date.lastIndexOf("-") + 1, date.length());
            day = Integer.parseInt(d);
        } catch (Exception e) {
            e.printStackTrace();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The listener receives the year, zero-based month and day the user sets.
        DatePickerDialog dateDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, listener, year, month, day);
        dateDialog.show();

    }

    /**
     * Turns every record in datas into a table row and, for records whose ship result is not "1",
     * adds the price to total and balance and to the sum for its payment code, with codes outside
     * the six listed going to other. Example: cash "0" 2.50 shipped, "A" 3.00 shipped, "B" 1.00
     * with result "1" gives total 5.50, cash 2.50, qr 3.00, zfbqr 0 and a count of 3. Runs on an
     * executor thread, so view updates are posted to the UI thread at the end.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (SalesInfoTotal data : datas) {
                SalesInfoTotalSmart smart = new SalesInfoTotalSmart();
                new SalesInfoTotalENSmart();
                // Prices are text parsed with new BigDecimal(String), so they must be decimal
                // numbers and the sums stay exact.
                if (!data.getShipResult().equals("1")) {// 如果出货失败的不做统计
                    balance = balance.add(new BigDecimal(data.getPrice()));
                    total = total.add(new BigDecimal(data.getPrice()));
                    if (data.getPaymedthods().equals("0")) {// 现金
                        cash = cash.add(new BigDecimal(data.getPrice()));
                    } else if (data.getPaymedthods().equals("4")) {// 刷卡
                        card = card.add(new BigDecimal(data.getPrice()));
                    } else if (data.getPaymedthods().equals("A")) {// 微信二维码
                        qr = qr.add(new BigDecimal(data.getPrice()));
                    } else if (data.getPaymedthods().equals("B")) {// 支付宝二维码
                        zfbqr = zfbqr.add(new BigDecimal(data.getPrice()));
                    } else if (data.getPaymedthods().equals("75")) {
                        wxface = wxface.add(new BigDecimal(data.getPrice()));
                    } else if (data.getPaymedthods().equals("76")) {
                        zfbface = zfbface.add(new BigDecimal(data.getPrice()));
                    } else {//其他
                        other = other.add(new BigDecimal(data.getPrice()));
                    }
                }
                // Name lookup for the row; codes outside the seven listed leave the name unset,
                // while the totals above count them under other.
                smart.setPaymedthods(data.getPaymedthods());
                if (data.getPaymedthods().equals("A")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_weixinsaoma));
                } else if (data.getPaymedthods().equals("B")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_zhifubaosaoma));
                } else if (data.getPaymedthods().equals("0")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_cash));
                } else if (data.getPaymedthods().equals("4")) {
                    smart.setPaymedthodsName(getStringSkin(R.string.background_swipe));
                } else if (data.getPaymedthods().equals("76")) {// 支付宝刷脸
                    smart.setPaymedthodsName(getStringSkin(R.string.background_ali_brushface));
                } else if (data.getPaymedthods().equals("75")) {// 微信刷脸
                    smart.setPaymedthodsName(getStringSkin(R.string.background_wx_brushface));
                } else if (data.getPaymedthods().equals("255")) {// 其他
                    smart.setPaymedthodsName(getStringSkin(R.string.background_saledata_paytype_other));
                }
                // Creation time is formatted as yyyy-MM-dd HH:mm:ss for the row.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                smart.setCreatTime(format.format(data.getCreatTime()));
                smart.setId(data.getId() + "");
                smart.setCoilId(data.getCoilId() + "");
                smart.setGoodname(data.getGoodname());
                smart.setPrice(data.getPrice());
                smart.setMid(data.getMid());
                smart.setOrderid(data.getOrderNO());
                // On board type 271 the goods code comes from the coil info TcnBoardIF holds for
                // the record's coil, and the record's own goods code goes into the vol column; on
                // other boards the stored code is shown and vol is "0".
                if (TcnShareUseData.getInstance().getYsBoardType()==271) {
                    smart.setGoodcode(TcnBoardIF.getInstance().getCoilInfo(data.getCoilId()).getGoodsCode());
                    smart.setVol(data.getGoodscode());
                } else {
                    smart.setGoodcode(data.getGoodscode());
                    smart.setVol("0");
                }

                // Only "0" is labelled success; every other value, not just "1", gets the failure
                // label, although only "1" is left out of the totals.
                if (data.getShipResult().equals("0")) {
                    smart.setShipResultName(getStringSkin(R.string.background_drive_success));
                    smart.setShipResult(data.getShipResult());
                } else {
                    smart.setShipResultName(getStringSkin(R.string.background_sales_show_data_faile));
                    smart.setShipResult(data.getShipResult());
                }
                // Rows are appended on the executor thread; showData reads list only after the UI
                // post below.
                list.add(smart);
            }

            // When the fragment is no longer attached, getActivity is null and the view update is
            // skipped, leaving the sums computed but not shown.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Every view write in this runnable happens inside this UI-thread block.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (total_balance_text != null) {
                        total_balance_text.setText(total.toString());
                    }
                    if (total_sum_text != null) {
                        total_sum_text.setText(datas.size() + "");
                    }

                    if (sgqr_text != null) {
                        sgqr_text.setText(qr.toString());
                        // longValue drops the fraction, so a row is re-shown only when its sum is
                        // at least 1; a qr sum of 0.50 gives 0 and the WeChat row stays as
                        // language() left it.
                        if (qr.longValue() > 0) {
                            root.findViewById(R.id.wechatTable).setVisibility(View.VISIBLE);
                        }
                    }
                    if (card_text != null) {
                        card_text.setText(card.toString());
                    }
                    if (cash_text != null) {
                        cash_text.setText(cash.toString());
                    }
                    if (total_info_text != null) {
                        total_info_text.setText(total.toString());
                    }
                    if (total_info_sum_text != null) {
                        total_info_sum_text.setText(datas.size() + "");
                    }
                    if (zfb_text != null) {
                        zfb_text.setText(zfbqr.toString());
                        if (zfbqr.longValue() > 0) {
                            root.findViewById(R.id.zfbTable).setVisibility(View.VISIBLE);
                        }
                    }
                    if (wxface_text != null) {
                        wxface_text.setText(wxface.toString());
                        if (wxface.longValue() > 0) {
                            root.findViewById(R.id.wechatFaceTable).setVisibility(View.VISIBLE);
                        }

                    }
                    if (zfbface_text != null) {
                        zfbface_text.setText(zfbface.toString());
                        if (zfbface.longValue() > 0) {
                            root.findViewById(R.id.zfbFaceTable).setVisibility(View.VISIBLE);
                        }

                    }
                    if (other_text != null) {
                        other_text.setText(other.toString());
                    }
                    // showData runs last, so the table or placeholder reflects the list this run
                    // just built.
                    showData();
                }
            });
        }
    };

    /**
     * Binds the rows to the SmartTable. The second argument of each Column names the
     * SalesInfoTotalSmart field whose value fills that column, so a renamed bean field needs the
     * same change here. The payment and status columns bind the code fields paymedthods and
     * shipResult, not the Name fields set beside them.
     */
    private void setSmartTableData(List<SalesInfoTotalSmart> list) {
        TableData<SalesInfoTotalSmart> tableData = new TableData<SalesInfoTotalSmart>(getStringSkin(R.string.sales_report), list,
                new Column(getStringSkin(R.string.ui_sales_info_id), "id"),//序号
                new Column(getStringSkin(R.string.ui_sales_info_slot), "CoilId"),//货道
                new Column(getStringSkin(R.string.ui_sales_info_name), "goodname"),//商品名称
                new Column(getStringSkin(R.string.ui_sales_info_price), "price"),//金额
                new Column(getStringSkin(R.string.ui_sales_info_payway), "paymedthods"),//支付方式
                new Column(getStringSkin(R.string.ui_sales_info_status), "shipResult"),//出货状态
                new Column(getStringSkin(R.string.ui_sales_info_time), "creatTime"),//时间
                new Column(getStringSkin(R.string.ui_sales_info_no), "mid"),//唯一编号
                new Column(getStringSkin(R.string.ui_sales_info_order), "orderid"),//订单号
                new Column(getStringSkin(R.string.ui_sales_info_code), "goodcode"),//商品码
                new Column(getStringSkin(R.string.ui_sales_info_capacity), "vol")//容量
        );

        // Fonts are set after the data: 16 for cells, 18 for column titles, 28 for the table
        // title.
        table.setTableData(tableData);
        table.getConfig().setContentStyle(new FontStyle(16, Color.BLACK));
        table.getConfig().setColumnTitleStyle(new FontStyle(18, Color.BLACK));
        table.getConfig().setTableTitleStyle(new FontStyle(28, Color.BLACK));
    }

    /**
     * Shows a confirmation dialog built from the base_dialog layout with tips as its text; the
     * close icon and cancel only dismiss it. Confirm deletes by the given filters, hides the table
     * and clicks the query button so the view reloads with the filters then in the fields.
     */
    private void showDialog(String tips, final String time1, final String time2, final String payType,
                            final String slot1, final String slot2, final String shipStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);

        TextView contentText = (TextView) view.findViewById(R.id.content_text);
        Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        ImageView close_backs = (ImageView) view.findViewById(R.id.close_backs);
        contentText.setText(tips);

        final Dialog dialog = builder.create();
        dialog.show();
        // Content is set after show so the custom layout replaces the content AlertDialog sets up
        // when first shown.
        dialog.getWindow().setContentView(view);

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletion runs on the UI thread with the same six values the query branch would
                // pass.
                DBManager.getInstance(mContext).delectSalesInfoTotal(time1, time2, payType, slot1, slot2, shipStatus);
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_sales_delect_success));
                if (table == null) {
                    return;
                }
                if (sales_no_data != null) {
                    sales_no_data.setVisibility(View.VISIBLE);
                }
                table.setVisibility(View.GONE);
                // performClick reruns the whole query branch: validation, DB query, zeroed sums
                // and a fresh runnable.
                chaxun_btn.performClick();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 判断选取的时间大小
    private boolean getTime(String user_time, String user_time2) {
        // Returns true only when the start date is strictly after the end; equal dates and
        // unparsable text give false, so a parse failure does not block the query.
        boolean b = false;
        // Same yyyy-MM-dd pattern the date listeners write.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1;
        try {
            d1 = format.parse(user_time);
            Date d2 = format.parse(user_time2);
            // getTime()表示返回自 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数。
            if (d1.getTime() > d2.getTime()) {
                // E.g. a start two days after the end makes this true and the caller shows the
                // start-after-end toast.
                b = true;
            } else if (d1.getTime() < d1.getTime()) {
                b = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /* 清楚查询条件 */
    private void clearSearch() {
        // Empties every filter field including the status board, so after reset a query sends
        // status "" instead of the default success code, and the date pickers open at today.
        if (time1_select_board != null) {
            time1_select_board.setText("");
        }
        if (time2_select_board != null) {
            time2_select_board.setText("");
        }

        if (pay_type_select_board != null) {
            pay_type_select_board.setText("");
        }

        if (start_slot_edit != null) {
            start_slot_edit.setText("");
        }
        if (end_slot_edit != null) {
            end_slot_edit.setText("");
        }
        if (ship_status_board != null) {
            ship_status_board.setText("");
        }
    }

    /* 日期查询 */
    public void SearchDate(int i) {
        // Runs a fixed-range query for today (0), the current month (1) or the current year (2)
        // after clearing the filter fields; any other value leaves both dates empty. The dates are
        // widened to whole days by appending 00:00:00 and 23:59:59 before querySalesInfoTotalTime,
        // and the result goes through the same zero-and-run path as the query button.
        String startDate = "";
        String endDate = "";
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        clearSearch();
        switch (i) {
            case 0:
                // Start and end are the same day; the appended times cover it fully.
                Calendar nowTime = Calendar.getInstance();
                startDate = format.format(nowTime.getTime());
                endDate = format.format(nowTime.getTime());
                break;
            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 0);
                // Day 1 of the current month; getActualMaximum below gives its last day, 28 or 29
                // for February and 30 or 31 for other months.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                Date theDate = calendar.getTime();
                startDate = format.format(theDate);

                Calendar firstDate = Calendar.getInstance();
                firstDate.set(Calendar.DAY_OF_MONTH, firstDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date theDate2 = firstDate.getTime();
                endDate = format.format(theDate2);
                break;
            case 2:
                Calendar days = Calendar.getInstance();
                // Year bounds are built by hand without zero padding ("-1-1"), unlike the
                // yyyy-MM-dd text of the other two modes.
                startDate = year + "-1-1";
                endDate = year + "-12-31";
                break;
            default:
                break;
        }
        datas.clear();
        // datas is replaced by the range result, e.g. mode 0 sends today 00:00:00 to today
        // 23:59:59.
        datas = DBManager.getInstance(mContext).querySalesInfoTotalTime(startDate + " 00:00:00", endDate + " 23:59:59");

        // Zero the accumulators before queueing runnable, as in the query branch.
        balance = new BigDecimal(String.valueOf(0));
        qr = new BigDecimal(String.valueOf(0));// 微信二维码
        card = new BigDecimal(String.valueOf(0));// 刷卡
        cash = new BigDecimal(String.valueOf(0));// 现金
        total = new BigDecimal(String.valueOf(0));// 总金额
        //补充
        wxface = new BigDecimal(String.valueOf(0));// 微信刷脸
        zfbface = new BigDecimal(String.valueOf(0));// 支付宝刷脸
        zfbqr = new BigDecimal(String.valueOf(0));// 支付宝二维码
        other = new BigDecimal(String.valueOf(0));// 其他

        // Clear the rows so the table shows only this range's records.
        list.clear();
        ExecutorManager.getInstance().execute(runnable);
    }

    /**
     * Builds one nine-cell row per record in datas in titles order on the executor thread, then
     * posts the file writing to the UI thread. Failed and unknown-code records are exported too;
     * an unknown payment code gives an empty cell, and any status other than "0" gets the failure
     * label.
     */
    Runnable runnableExcel = new Runnable() {
        @Override
        public void run() {
            for (SalesInfoTotal data : datas) {
                List<String> record = new ArrayList<String>();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                record.add(data.getMid());// 唯一编号
                record.add(data.getOrderNO());// 订单号
                record.add(data.getCoilId() + "");// （货道）
                record.add(data.getGoodscode());// 商品码
                record.add(data.getGoodname());// 商品名称
                record.add(data.getPrice());// 金额
                if (data.getPaymedthods().equals("A")) {
                    record.add(getStringSkin(R.string.background_weixinsaoma));
                } else if (data.getPaymedthods().equals("B")) {
                    record.add(getStringSkin(R.string.background_zhifubaosaoma));
                } else if (data.getPaymedthods().equals("0")) {
                    record.add(getStringSkin(R.string.background_cash));
                } else if (data.getPaymedthods().equals("4")) {
                    record.add(getStringSkin(R.string.background_swipe));
                } else if (data.getPaymedthods().equals("76")) {// 支付宝刷脸
                    record.add(getStringSkin(R.string.background_ali_brushface));
                } else if (data.getPaymedthods().equals("75")) {// 微信刷脸
                    record.add(getStringSkin(R.string.background_wx_brushface));
                } else if (data.getPaymedthods().equals("255")) {// 其他
                    record.add(getStringSkin(R.string.background_saledata_paytype_other));
                } else {
                    record.add("");
                }// 支付方式
                if (data.getShipResult().equals("0")) {
                    record.add(getStringSkin(R.string.background_drive_success));
                } else {
                    record.add(getStringSkin(R.string.background_sales_show_data_faile));
                }// 出货状态
                record.add(format.format(data.getCreatTime()));// 时间
                // The cast holds because record was created as an ArrayList.
                recordList.add((ArrayList<String>) record);
            }
            // File creation and writing run on the UI thread after all rows are built.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a storage path nothing is written.
                    String pathAddress = Utils.getExternalStorageDirectory();
                    if (pathAddress == null) {
                        return;
                    }
                    String path = pathAddress + "/TcnFolder/Excel";
                    // Creates the Excel folder when absent so initExcel can write into it.
                    FileUtils.createOrExistsDir(path);
                    Long time = System.currentTimeMillis();
                    SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                    // The file is named by today's yyyy-MM-dd plus the localized summary label, so
                    // every export on the same day uses the same file name.
                    String times = fm.format(time);
                    // initExcel receives the path, header titles and sheet name first;
                    // writeObjListToExcel then writes recordList to the same path, so both path
                    // expressions must stay identical.
                    ExcelUtils.initExcel(path + "/" + times + getStringSkin(R.string.background_sales_info_total) + ".xls"
                            , titles, mContext, getStringSkin(com.tallanor.tools.R.string.board_sales_report));
                    String exportPath = path + "/" + times + getStringSkin(R.string.background_sales_info_total) + ".xls";
                    ExcelUtils.writeObjListToExcel(recordList, exportPath, "");
                }
            });
        }
    };
    /**
     * Resolves a string resource through SkinUtil with the current context; every label shown here
     * and every label compared in onClick comes through this, so code matching depends on both
     * sides using it.
     */
    protected String getStringSkin(int id) {
        String result = SkinUtil.getSkinString(getContext(),id);
        return result;
    }
}
