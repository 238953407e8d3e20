/*
 * Loads sales records from monthly JSON files in the /MachineData/Local folder under external
 * storage, shows them by day, month, year or a filtered search, and exports the rows on screen to
 * an Excel file. At startup a worker thread walks every month from January 2019 through December
 * of the current year. It copies each record into mSalesDataList and sums a grand total. The view
 * buttons then filter that list into mSalesDataListCopy on their own worker threads, and some also
 * run a totals pass that re-reads month files through DsalesJson. Every worker reports to mHandler
 * with a Message, and the handler cancels the loading dialog, fills the total TextViews and passes
 * the rows to the adapter. ColorButton has to run before a totals pass, because its MonTotal,
 * YearTotal and zTotal flags decide which sums DsalesJson adds to while it parses a file.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.SalesDataAdapter;
import com.tallanor.bcomm.bean.Salesdatas;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.bcomm.dialog.SalesDataDialog;
import com.tallanor.bcomm.dialog.SalesDeleteDialog;
import com.tallanor.bcomm.dialog.SelectDialog;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SalesDataFragment extends BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "SalesDataFragment";
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Context passed in by the creator; strings, toasts, dialogs and the adapter are all built
     * from it rather than from the fragment's own attached context.
     */
    private Context mContext;
    public SalesDataFragment(Context mContext){
        this.mContext = mContext;
    }

    private RecyclerView salesdata_list;
    private long lastClickTime;

    /**
     * Each worker reports through mHandler with one of these codes, and handleMessage chooses
     * which views to fill by it, so the values only need to differ from one another.
     */
    public final int MSG_MONTH = 1;
    public final int MSG_YEAR = 2;
    public final int MSG_ZYEAR = 7;
    public final int MSG_INIT_DATE = 8;
    public final int MSG_INIT_MONTH = 9;
    public final int MSG_INIT_YEAR = 10;
    public final int MSG_SERACH = 11;
    public final int MSG_SERACH_INFO = 12;
    /**
     * Folder relative to external storage: getFilePathAndName puts the storage directory in front
     * of it when reading, and the delete dialog's callback clears this same folder.
     */
    public static final String FOLDER_LOCAL_DATA = "/MachineData/Local";
    /**
     * Overwritten by readFile with the full path of the last file it resolved, so it always names
     * the most recent read.
     */
    static String TestLocals = "";
    String mStrRootPaths = Utils.getExternalStorageDirectory();
    /**
     * Filled only inside DsalesJson when isCalculateTotal is true, which only the startup walk
     * through Zyser passes; the day, month, year and search views read it but never change it.
     */
    private List<Salesdatas> mSalesDataList = null;
    /**
     * Rows on screen and the rows the export writes. The same list object travels in every Message
     * and ends up held by the adapter, so clearing it on the UI thread also empties the table the
     * adapter shows.
     */
    private List<Salesdatas> mSalesDataListCopy = null;
    private SalesDataAdapter mDayDataAdapter;
    public int selectmont;

    /**
     * These date strings are taken once, when the fragment object is built, not at each click, so
     * a view left open past midnight keeps working from the starting date.
     */
    public String time = TcnUtility.getTime("yyyyMMddHHmmssSSS");
    public String day = TcnUtility.getTime("yyyyMMdd");
    public String ym = TcnUtility.getTime("yyyyMM");
    public String day_year = TcnUtility.getTime("yyyy");
    public String month = TcnUtility.getTime("MM");
    /**
     * Year and month as one number, e.g. 202405; MonthData lowers it by one for "A", raises it by
     * one for "B" and then reads the file it names.
     */
    int ymCopy = Integer.parseInt(ym);
    int deletenum = 2;
    /**
     * Final year of the startup walk: once ZyearNumber has reached it and the twelfth month is
     * read, the walk ends and zTotal is cleared.
     */
    public int Zyear = Integer.parseInt(day_year);
    /**
     * Year the startup walk is reading; it begins at 2019 and DsalesJson adds one after each
     * twelfth month until it reaches Zyear.
     */
    public int ZyearNumber = 2019;
    /**
     * Month number 1 to 12 of the startup walk inside ZyearNumber. DayData and the filter threads
     * declare a local zz that shadows this field, so their row counters leave the walk's position
     * alone.
     */
    public int zz = 0;
    /**
     * Count of every record the startup walk reads, whatever its ship result; MSG_ZYEAR shows it
     * in zj_volume_tv.
     */
    public int zj = 0;
    /**
     * Sum of every price the startup walk reads, failed shipments included; MSG_ZYEAR shows it in
     * zj_price.
     */
    BigDecimal z_yearxl = new BigDecimal(String.valueOf(0));
    public String daytimeStr = "";
    /**
     * Month plus "01", e.g. "0501" in May; it is only written to the log lines of the fast-click
     * checks.
     */
    public String daytimeStriMon = month+"01";//获取月1号
    public int daytime;//当前天数
    String dayr;
    public int week=0;
    public int months=0;
    int monthsl=0;
    /**
     * Turned on only by ColorButton(3); while it is true DsalesJson adds every parsed record to
     * monthxl and monthsl, and status "0" records to the monz_* channel sums.
     */
    public Boolean MonTotal = false;
    /**
     * Month total over every record of one month file, failed shipments included; MonthData resets
     * it before each read.
     */
    BigDecimal monthxl;
    public String Scargonumber = "";

    private Button sales_day_tv,sales_mon_tv,sales_year_tv,serach_btn,delete_file_bt,export_btn;

    private LinearLayout one_time_layout,two_time_layout,pay_type_layout,ship_state_layout,datas_layout;
    private TextView one_time_board,two_time_board,pay_type_board,ship_state_board,
            datas_title1,datas_title2,datas_title3,datas_title4,datas_title5,datas_title6,datas_title7,
            sales_data_textview1,sales_data_textview2,sales_data_textview3,sales_data_textview4,sales_data_textview5,
            sales_data_textview6,sales_data_textview7,sales_data_textview8,sales_data_textview9,sales_data_textview10,
            sales_data_textview11,sales_data_textview12,sales_data_textview13,zj_price,zj_volume_tv,zj_wxsaoma_tv,zj_zhifubao_tv,zj_xianjin_tv,
            shuak_tv,qita_tv,stotal_sales_tv,sales_volume_tv;
    //微信扫码销量	支付宝扫码销量 现金销量 刷卡销量 其他销量
    //总价	总数量
    public int yearCopy = Integer.parseInt(day_year);
    /**
     * Year whose twelve month files YearData reads; it is set to the current year and no shown
     * code changes it.
     */
    public int selectyearCopy = Integer.parseInt(day_year);
    /**
     * Only appears in a log line of ButtonYear.
     */
    public int yearM_number = 1;
    /**
     * Record count of the year pass, sent as arg2 of MSG_YEAR; ButtonYear sets it back to 0 first.
     */
    int yearsl=0;//年销售数量
    /**
     * YearData moves this by one for codes 1 and 2, but the file names it builds use
     * selectyearCopy, so this value only reaches the log.
     */
    public int year_year_number = Integer.parseInt(day_year);
    /**
     * Turned on only by ColorButton(4); while true DsalesJson sums each record into the year
     * totals and keeps calling YearData until twelve months are read.
     */
    public Boolean YearTotal = false;
    /**
     * Year total over every record, failed shipments included; it stays null until ButtonYear
     * first sets it, which is why DsalesJson checks it before adding.
     */
    BigDecimal yearxl;//年消量
    /**
     * The month pass and the year pass share these five sums; MonthData resets them before a month
     * read and ButtonYear resets them before a year pass.
     */
    BigDecimal monz_wxxl,monz_zfbxl,monz_skxl,monz_xjxl,monz_qita;//月总微信交易量 月总支付宝交易量 月总刷卡量 月总现金量 月其它
    /**
     * True while the startup walk runs. TT("L") sets it, the walk clears it after its last year,
     * and every ColorButton mode except 2 clears it too, which stops the walk at its next
     * continuation check.
     */
    public Boolean zTotal = false;
    /**
     * Current year as a number; onClick ignores the day, month, year and search buttons while it
     * is below 2019, the year the startup walk begins with.
     */
    int day_yearMax = Integer.parseInt(day_year);
    /**
     * Labels the payment filter dialog offers, filled in onCreateViewLazy; ButtonSerach turns the
     * chosen label back into a pay code by comparing it with the same string resources.
     */
    public String[] PAY_TYPE = new String[6];
    /**
     * Ship result labels for the status filter: index 0 is the success label, index 1 the failure
     * label.
     */
    public String[] SHIP_RESULT_TYPE = new String[2];
    /**
     * Text size in sp units applied by initView to every body, total and button view.
     */
    private int textSize = 14;
    /**
     * Month number of the year pass: YearData adds one before each file, and DsalesJson sets it
     * back to 0 after the twelfth month.
     */
    int kk = 0;


    //Excel表头
    private static String[] titles = {"S_Mid", "S_orderId", "Sid", "S_Cargonumber",
            "S_Goodname", "S_Price","S_PayMedthods", "S_Status","S_date"};
    //Excel内容
    private static ArrayList<ArrayList<String>> recordList;

    /**
     * Sets the layout, binds the views, fills the filter labels, enters day mode and then starts
     * the startup walk on a worker thread. The loading dialog shown afterwards stays up until a
     * handler case cancels it.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks inside
        // it.
        setContentView(R.layout.fragment_sales_data);
        initView();
        // Labels are read once here; the array order is the order the payment dialog lists them,
        // and ButtonSerach matches the chosen text against the same resources.
        PAY_TYPE[0] = mContext.getString(R.string.background_weixinsaoma);
        PAY_TYPE[1] = mContext.getString(R.string.background_zhifubaosaoma);
        PAY_TYPE[2] = mContext.getString(R.string.background_cash);
        PAY_TYPE[3] = mContext.getString(R.string.background_swipe);
        PAY_TYPE[4] = mContext.getString(R.string.background_ali_brushface);
        PAY_TYPE[5] = mContext.getString(R.string.background_wx_brushface);
        SHIP_RESULT_TYPE[0] = mContext.getString(R.string.background_drive_success);
        SHIP_RESULT_TYPE[1] = mContext.getString(R.string.background_drive_fail);
        //默认点作为天
        ColorButton(1);
        // The folder size check, list creation and startup walk all touch storage, so they run off
        // the UI thread and report back only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }).start();

        // Full-screen loading dialog; the MSG_ZYEAR case posted at the end of the startup walk is
        // one of the handler cases that cancels it.
        LodingYe();


        // The RecyclerView has a layout manager and divider from here on, but its adapter is only
        // attached when the first result reaches mHandler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        salesdata_list.setLayoutManager(layoutManager);
        salesdata_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));//添加分割线
        // initView already found this button and gave it the fragment as click listener; the
        // listener set here replaces that one, and onClick has no branch for this button anyway.
        delete_file_bt = (Button)findViewById(R.id.delete_file_bt);
        if (delete_file_bt != null){
            delete_file_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog per click, sized to its content with no dimming behind it; the
                    // user's answer comes back through mDelteItem.
                    SalesDeleteDialog dialogDe = new SalesDeleteDialog(mContext);
                    Window window = dialogDe.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.dimAmount = 0f;
                    window.setAttributes(lp);
                    dialogDe.setDlitem(mDelteItem);
                    dialogDe.show();
                }
            });
        }

    }
    /**
     * 初始化界面
     */
    private void initView(){
        // The layout must contain every one of these ids: the listener and text-size calls below
        // use each view without a null check, so an absent view throws there.
        datas_title1 = (TextView) findViewById(R.id.datas_title1);
        datas_title2 = (TextView) findViewById(R.id.datas_title2);
        datas_title3 = (TextView) findViewById(R.id.datas_title3);
        datas_title4 = (TextView) findViewById(R.id.datas_title4);
        datas_title5 = (TextView) findViewById(R.id.datas_title5);
        datas_title6 = (TextView) findViewById(R.id.datas_title6);
        datas_title7 = (TextView) findViewById(R.id.datas_title7);
        //
        sales_data_textview1 = (TextView) findViewById(R.id.sales_data_textview1);
        sales_data_textview2 = (TextView) findViewById(R.id.sales_data_textview2);
        sales_data_textview3 = (TextView) findViewById(R.id.sales_data_textview3);
        sales_data_textview4 = (TextView) findViewById(R.id.sales_data_textview4);
        sales_data_textview5 = (TextView) findViewById(R.id.sales_data_textview5);
        sales_data_textview6 = (TextView) findViewById(R.id.sales_data_textview6);
        sales_data_textview7 = (TextView) findViewById(R.id.sales_data_textview7);
        sales_data_textview8 = (TextView) findViewById(R.id.sales_data_textview8);
        sales_data_textview9 = (TextView) findViewById(R.id.sales_data_textview9);
        sales_data_textview10 = (TextView) findViewById(R.id.sales_data_textview10);
        sales_data_textview11 = (TextView) findViewById(R.id.sales_data_textview11);
        sales_data_textview12 = (TextView) findViewById(R.id.sales_data_textview12);
        sales_data_textview13 = (TextView) findViewById(R.id.sales_data_textview13);

        zj_price = (TextView) findViewById(R.id.zj_price);
        zj_volume_tv = (TextView) findViewById(R.id.zj_volume_tv);
        zj_wxsaoma_tv = (TextView) findViewById(R.id.zj_wxsaoma_tv);
        zj_zhifubao_tv = (TextView) findViewById(R.id.zj_zhifubao_tv);
        zj_xianjin_tv = (TextView) findViewById(R.id.zj_xianjin_tv);
        shuak_tv = (TextView) findViewById(R.id.shuak_tv);
        qita_tv = (TextView) findViewById(R.id.qita_tv);
        stotal_sales_tv = (TextView) findViewById(R.id.stotal_sales_tv);
        sales_volume_tv = (TextView) findViewById(R.id.sales_volume_tv);

        // delete_file_bt is looked up here and again in onCreateViewLazy, which replaces the click
        // listener set below.
        sales_day_tv = (Button) findViewById(R.id.sales_day_tv);
        sales_mon_tv = (Button) findViewById(R.id.sales_mon_tv);
        sales_year_tv = (Button) findViewById(R.id.sales_year_tv);
        serach_btn = (Button) findViewById(R.id.serach_btn);
        delete_file_bt = (Button) findViewById(R.id.delete_file_bt);
        export_btn = (Button) findViewById(R.id.export_btn);


        one_time_layout = (LinearLayout) findViewById(R.id.one_time_layout);
        two_time_layout = (LinearLayout) findViewById(R.id.two_time_layout);
        pay_type_layout = (LinearLayout) findViewById(R.id.pay_type_layout);
        ship_state_layout = (LinearLayout) findViewById(R.id.ship_state_layout);
        one_time_board = (TextView) findViewById(R.id.one_time_board);
        two_time_board = (TextView) findViewById(R.id.two_time_board);
        pay_type_board = (TextView) findViewById(R.id.pay_type_board);
        ship_state_board = (TextView) findViewById(R.id.ship_state_board);
        salesdata_list = (RecyclerView) findViewById(R.id.salesdata_list);
        datas_layout = (LinearLayout)findViewById(R.id.datas_layout);

        // Each filter row and its text view get the same listener, and onClick tests both ids, so
        // a tap on either part opens the picker.
        one_time_layout.setOnClickListener(this);
        one_time_board.setOnClickListener(this);
        two_time_layout.setOnClickListener(this);
        two_time_board.setOnClickListener(this);
        pay_type_layout.setOnClickListener(this);
        pay_type_board.setOnClickListener(this);
        ship_state_layout.setOnClickListener(this);
        ship_state_board.setOnClickListener(this);

        sales_day_tv.setOnClickListener(this);
        sales_mon_tv.setOnClickListener(this);
        sales_year_tv.setOnClickListener(this);
        serach_btn.setOnClickListener(this);
        delete_file_bt.setOnClickListener(this);
        export_btn.setOnClickListener(this);




        // setTextSize with a single argument uses sp units, so these follow the user's font scale.
        sales_data_textview1.setTextSize(textSize);
        sales_data_textview2.setTextSize(textSize);
        sales_data_textview3.setTextSize(textSize);
        sales_data_textview4.setTextSize(textSize);
        sales_data_textview5.setTextSize(textSize);
        sales_data_textview6.setTextSize(textSize);
        sales_data_textview7.setTextSize(textSize);
        sales_data_textview8.setTextSize(textSize);
        sales_data_textview9.setTextSize(textSize);
        sales_data_textview10.setTextSize(textSize);
        sales_data_textview11.setTextSize(textSize);
        sales_data_textview12.setTextSize(textSize);
        sales_data_textview13.setTextSize(textSize);

        zj_price.setTextSize(textSize);
        zj_volume_tv.setTextSize(textSize);
        zj_wxsaoma_tv.setTextSize(textSize);
        zj_zhifubao_tv.setTextSize(textSize);
        zj_xianjin_tv.setTextSize(textSize);
        shuak_tv.setTextSize(textSize);
        qita_tv.setTextSize(textSize);
        stotal_sales_tv.setTextSize(textSize);
        sales_volume_tv.setTextSize(textSize);

        sales_day_tv.setTextSize(textSize);
        sales_mon_tv.setTextSize(textSize);
        sales_year_tv.setTextSize(textSize);
        serach_btn.setTextSize(textSize);
        delete_file_bt.setTextSize(textSize);
        export_btn.setTextSize(textSize);

        one_time_board.setTextSize(textSize);
        two_time_board.setTextSize(textSize);
        pay_type_board.setTextSize(textSize);
        ship_state_board.setTextSize(textSize);

        // Column headers use 12sp in any locale whose language is not Chinese and 14sp in Chinese,
        // so that longer translated headers fit the columns.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            datas_title1.setTextSize(12);
            datas_title2.setTextSize(12);
            datas_title3.setTextSize(12);
            datas_title4.setTextSize(12);
            datas_title5.setTextSize(12);
            datas_title6.setTextSize(12);
            datas_title7.setTextSize(12);
        }else {
            datas_title1.setTextSize(14);
            datas_title2.setTextSize(14);
            datas_title3.setTextSize(14);
            datas_title4.setTextSize(14);
            datas_title5.setTextSize(14);
            datas_title6.setTextSize(14);
            datas_title7.setTextSize(14);
        }
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // getFileSize stores the folder size in kilobytes in sfiles; above 5120 KB, that is 5 MB,
        // a toast is shown, otherwise the size is only logged.
        getFileSize(mStrRootPaths + FOLDER_LOCAL_DATA);
        if (sfiles>5120){
            TcnLog.getInstance().LoggerDebug("Background",TAG,"onResume","sfiles大小 A =："+sfiles);
            TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_goods_datachao));
        }else {
            TcnLog.getInstance().LoggerDebug("Background",TAG,"onResume","sfiles大小 B =："+sfiles);
        }
        dayDatas();
        // The lists are created here, after the size check and before TT, because the startup walk
        // appends every record it reads to mSalesDataList.
        mSalesDataList = new ArrayList<Salesdatas>();
        mSalesDataListCopy = new ArrayList<Salesdatas>();
        // Only the total branch of TT runs: "L" is not one of the month codes "A", "B" or "C", and
        // 26 is not one of the year codes 1, 2 or 3.
        TT("L",26);
    }


    /**
     * The day view starts on today: daytime is today's MMdd as a number, e.g. 503 for 3 May.
     */
    private void dayDatas() {
        // day is yyyyMMdd, so characters 4 to 8 are MMdd; parsing it as a number drops a leading
        // zero, which DayData adds back before comparing.
        daytime = Integer.parseInt(day.substring(4, 8));
    }

    SalesDataDialog mSalesDataDialog;
    public void LodingYe(){
        // Builds a fresh dialog on each call and overwrites mSalesDataDialog, so a handler case
        // only cancels the one shown last.
        mSalesDataDialog = new SalesDataDialog(mContext);
        if (mSalesDataDialog != null){
            Window window = mSalesDataDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full-screen and with dimAmount 0, so the dialog covers the view without darkening
            // it.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.0f;// 去背景遮盖
            window.setAttributes(lp);

            mSalesDataDialog.show();
        }
    }
    /**
     * 显示当前是哪一天的一天的数据 当前选择时间
     */
    public void DayData(){
        // Reads mSalesDataList as filled by the startup walk and keeps the records dated on
        // daytime, which dayDatas sets to today.
        int size = mSalesDataList.size();
        if (mSalesDataListCopy!=null){
            mSalesDataListCopy.clear();
        }
        // Local row counter that shadows the walk's field zz, so numbering rows here leaves the
        // walk's month position unchanged.
        int zz = 0;
        // The day sums are fields because the MSG_INIT_DATE handler case reads them directly
        // instead of from the Message.
        zprice = new BigDecimal(String.valueOf(0));
        z_wxxl = new BigDecimal(String.valueOf(0));
        z_zfbxl = new BigDecimal(String.valueOf(0));
        z_xjxl = new BigDecimal(String.valueOf(0));
        z_skxl = new BigDecimal(String.valueOf(0));
        z_qita = new BigDecimal(String.valueOf(0));
        TcnBoardIF.getInstance().LoggerDebug(TAG,"总共数据:"+size+",当前选择de日期："+daytime);
        for (int i = 0; i < size; i++) {
            Scargonumber = mSalesDataList.get(i).getS_date();

            // For a date that contains the current year, characters 4 to 8 give MMdd, e.g.
            // 20240503123045 becomes 0503; a date without the current year keeps its full text and
            // never equals the four-character key.
            if (Scargonumber.contains(day_year)){
                Scargonumber = Scargonumber.substring(4,8).trim();
            }

            // daytime 503 becomes "503" and padding gives "0503"; October to December days such as
            // 1105 already have four digits and are left alone.
            dayr=String.valueOf(daytime);
            if (dayr.length()<=3){
                dayr = "0"+dayr;
            }

            if (Scargonumber.equals(dayr)){
                // Each match is copied into a new object with Sid renumbered 1, 2, 3 in match
                // order, so the entries in mSalesDataList are never modified.
                Salesdatas ss = new Salesdatas();
                zz++;
                ss.setSid(""+zz);
                ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                ss.setS_Price(mSalesDataList.get(i).getS_Price());
                ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                ss.setS_Status(mSalesDataList.get(i).getS_Status());
                ss.setS_date(mSalesDataList.get(i).getS_date());
                ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                TcnBoardIF.getInstance().LoggerDebug(TAG,"添加:  "+ss.toString());

                mSalesDataListCopy.add(ss);
                // zprice takes every matched record, while the channel sums below only take status
                // "0" records, so a failed 3.00 sale raises zprice without raising any channel.
                zprice = zprice.add(new BigDecimal(mSalesDataList.get(i).getS_Price()));

                if (ss.getS_Status().equals("0")) {
                    // Pay code routing: "A" to z_wxxl, "B" and "76" both to z_zfbxl, "0" to
                    // z_xjxl, "4" to z_skxl, and any other code, "75" for example, to z_qita.
                    if (ss.getS_PayMedthods().equals("A")) {
                        z_wxxl = z_wxxl.add(new BigDecimal(mSalesDataList.get(i).getS_Price()));
                    } else if (ss.getS_PayMedthods().equals("B")||ss.getS_PayMedthods().equals("76")) {
                        z_zfbxl = z_zfbxl.add(new BigDecimal(mSalesDataList.get(i).getS_Price()));
                    } else if (ss.getS_PayMedthods().equals("0")) {
                        z_xjxl = z_xjxl.add(new BigDecimal(mSalesDataList.get(i).getS_Price()));
                    } else if (ss.getS_PayMedthods().equals("4")) {
                        z_skxl = z_skxl.add(new BigDecimal(mSalesDataList.get(i).getS_Price()));
                    } else {
                        z_qita = z_qita.add(new BigDecimal(mSalesDataList.get(i).getS_Price()));
                    }
                }
            }
        }

        TcnBoardIF.getInstance().LoggerDebug(TAG,"总价格:"+zprice+",总数量："+zz);

        // arg1 carries the row count for the no-data toast and the volume field; obj is the shared
        // mSalesDataListCopy that the adapter is given.
        Message msg2 = Message.obtain();
        msg2.what = MSG_INIT_DATE;
        msg2.arg1 = zz;
        msg2.obj = mSalesDataListCopy;
        mHandler.sendMessage(msg2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public int CurrentTime;
    /**
     * Dispatches by view id. The two date rows and the two select rows only change the filter
     * texts; the day, month, year and search buttons set the mode through ColorButton and start
     * the matching pass; export writes the rows on screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == one_time_layout.getId() || view.getId() ==one_time_board.getId()){
            showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
                // Builds yyyy-MM-dd with a two-digit month and day, the form showDatePickDialog
                // and ButtonSerach parse back: picker values (2024, 2, 7) give 2024-03-07, and
                // (2024, 10, 15) give 2024-11-15.
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    // i1 为 0 起的月份
                    if (i1 < 9){
                        if (i2<10){
                            one_time_board.setText(i + "-"+ "0"+(i1+1) + "-"+"0"+i2);
                        }else{
                            one_time_board.setText(i + "-"+ "0"+(i1+1) + "-"+i2);
                        }
                    }else{
                        if (i2<10){
                            one_time_board.setText(i + "-"+(i1+1) + "-"+"0"+i2);
                        }else{
                            one_time_board.setText(i + "-"+(i1+1) + "-"+i2);
                        }
                    }
                }
            },one_time_board.getText().toString());
        }else if (view.getId() == two_time_layout.getId() || view.getId() ==two_time_board.getId()){
            // Same formatting as the start date, written to the end-of-range text.
            showDatePickDialog(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    // i1 为 0 起的月份
                    if (i1 < 9){
                        if (i2<10){
                            two_time_board.setText(i + "-"+"0"+(i1+1) + "-"+"0"+i2);
                        }else{
                            two_time_board.setText(i + "-"+ "0"+(i1+1) + "-"+i2);
                        }
                    }else{
                        if (i2<10){
                            two_time_board.setText(i + "-"+(i1+1) + "-"+"0"+i2);
                        }else{
                            two_time_board.setText(i + "-"+(i1+1) + "-"+i2);
                        }
                    }
                }
            },two_time_board.getText().toString());
        }else if (view.getId() == pay_type_layout.getId() || view.getId() ==pay_type_board.getId()){
            // The board's current text is passed to the dialog along with the labels; the chosen
            // title is written back as text and only turned into a pay code when the search runs.
            new SelectDialog(getContext(), PAY_TYPE, pay_type_board.getText().toString(), getContext().
                    getResources().getString(R.string.payment_method), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (pay_type_board != null){
                        pay_type_board.setText(list.get(position).getTitle());
                    }
                }

            }).show();

        }else if (view.getId() == ship_state_layout.getId() || view.getId() ==ship_state_board.getId()){
            // Status filter: the chosen label is stored as text and ButtonSerach converts it when
            // the search starts.
            new SelectDialog(getContext(), SHIP_RESULT_TYPE, ship_state_board.getText().toString(), getContext().
                    getResources().getString(R.string.shipping_status), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (ship_state_board != null){
                        ship_state_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();
        }else if (view.getId() == sales_day_tv.getId()){
            TcnLog.getInstance().LoggerDebug("Background",TAG,"m_ButtonClickListener","day_yearMax=="+day_yearMax);
            // With a device clock before 2019 the buttons do nothing, because no year before the
            // startup walk's first year can hold data.
            if (day_yearMax<2019){
                return;
            }

            // Day mode clears all three total flags, so the DsalesJson call in ButtonDay only
            // reads a file and adds no sums; no loading dialog is shown for this view.
            ColorButton(1);
            ButtonDay();
        }else if (view.getId() == sales_mon_tv.getId()){
            //月
            if (day_yearMax<2019){
                return;
            }
            // The dialog is shown and month mode set, which turns on MonTotal, before ButtonMonth
            // starts the totals pass that depends on that flag.
            LodingYe();
            ColorButton(3);
            ButtonMonth();
        }else if (view.getId() == sales_year_tv.getId()){
            //年
            if (day_yearMax<2019){
                return;
            }
            // Year mode turns on YearTotal before ButtonYear starts the twelve-month pass that
            // reads it.
            LodingYe();
            ColorButton(4);
            ButtonYear();
        }else if (view.getId() == serach_btn.getId()){
            if (day_yearMax<2019){
                return;
            }
            // Mode 5 lands in ColorButton's final branch, which clears every total flag and
            // re-enables the month, year and day buttons.
            LodingYe();
            ColorButton(5);
            ButtonSerach();
        }else if (view.getId() == export_btn.getId()){
            //导出Excel
            if(mSalesDataListCopy.size()>0){
                // Export only runs while rows are on screen, and writes nothing when the external
                // storage path is null.
                String sdcardPath = Utils.getExternalStorageDirectory();
                if (sdcardPath == null){
                    return;
                }
                String folder = sdcardPath+"/TcnFolder/Excel";
                FileUtils.createOrExistsDir(folder);

                // The name comes from the sales_report string, so every export uses the same path;
                // initExcel receives the path and the titles header before the rows are written to
                // it.
                String excelFileName = "/"+mContext.getString(R.string.sales_report)+".xls";
                ExcelUtils.initExcel(folder+excelFileName, titles, mContext);
                String filePath = folder+excelFileName;
                ExcelUtils.writeObjListToExcel(getRecordData(mSalesDataListCopy), filePath);
            }
        }
    }

    /**
     * 封装数据为ArrayList<ArrayList<String>>格式
     */
    private static ArrayList<ArrayList<String>> getRecordData(List<Salesdatas> msList) {
        // Builds a new outer list on every call and stores it in the static recordList; each inner
        // list is one row whose values are added in exactly the order of titles.
        recordList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < msList.size(); i++) {
            Salesdatas ms = msList.get(i);
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add(ms.getS_Mid());
            beanList.add(ms.getS_orderId());
            // Sid here is the on-screen position given during filtering, not a value read from the
            // month file.
            beanList.add(ms.getSid());
            beanList.add(ms.getS_Cargonumber());
            beanList.add(ms.getS_Goodname());
            beanList.add(ms.getS_Price());
            beanList.add(ms.getS_PayMedthods());
            beanList.add(ms.getS_Status());
            beanList.add(ms.getS_date());
            recordList.add(beanList);
        }
        return recordList;
    }

    /**
     * Search criteria as last parsed by ButtonSerach; the search thread reads these fields, so
     * they are all set before it starts.
     */
    String oneTime = "";
    String endTime = "";
    String payType = "";
    String ship_state = "";
    /**
     * 查询
     */
    private void ButtonSerach() {
        // Clearing the shared list and notifying the adapter empties the table at once while the
        // worker refills it.
        if (mSalesDataListCopy!=null){
            mSalesDataListCopy.clear();
        }
        if (mDayDataAdapter!=null){
            mDayDataAdapter.notifyDataSetChanged();
        }

        // The text is yyyy-MM-dd, so removing the dashes gives yyyyMMdd, e.g. 2024-05-03 becomes
        // 20240503, which compares as a number with the first eight characters of S_date.
        if (!TextUtils.isEmpty(one_time_board.getText().toString().trim())){
            oneTime = one_time_board.getText().toString().trim().replace("-","");
        }else {
            oneTime = "";
        }
        if (!TextUtils.isEmpty(two_time_board.getText().toString().trim())){
            endTime = two_time_board.getText().toString().trim().replace("-","");
        }else {
            endTime = "";
        }
        // Turns the chosen label into the code stored in S_PayMedthods; a label that matches none
        // of the resources leaves payType empty, which turns the payment filter off.
        if (!TextUtils.isEmpty(pay_type_board.getText().toString().trim())){
            String m_type = pay_type_board.getText().toString().trim();
            if (m_type.equals(mContext.getString(R.string.background_weixinsaoma))){//微信
                payType = "A";
            }else if(m_type.equals(mContext.getString(R.string.background_zhifubaosaoma))){//支付宝
                payType = "B";
            }else if(m_type.equals(mContext.getString(R.string.background_cash))){//现金
                payType = "0";
            }else if(m_type.equals(mContext.getString(R.string.background_swipe))){//刷卡
                payType = "4";
            }else if(m_type.equals(mContext.getString(R.string.background_wx_brushface))){//dface
                payType = "75";
            }else if(m_type.equals(mContext.getString(R.string.background_ali_brushface))){//aface
                payType = "76";
            } else {
                payType = "";
            }
        }else {
            payType = "";
        }

        if (!TextUtils.isEmpty(ship_state_board.getText().toString().trim())){
            String s_type = ship_state_board.getText().toString().trim();
            // The success label maps to status "0"; any other non-empty choice stores the
            // background_drive_fail text itself as the value compared with S_Status.
            if (s_type.equals(mContext.getString(R.string.background_drive_success))){//出货成功,"S_Status": "0",
                ship_state = "0";
            }else {//出货失败,
                ship_state = mContext.getString(R.string.background_drive_fail);
            }
        }else {
            ship_state = "";
        }

        // Filtering and summing run on a worker thread; the result reaches the views only through
        // the MSG_SERACH_INFO message at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = mSalesDataList.size();
                int zz = 0;
                for (int i = 0; i < size; i++) {
                    Scargonumber = mSalesDataList.get(i).getS_date();

                    // The first eight characters of S_date are yyyyMMdd, parsed as a number just
                    // below.
                    Scargonumber = Scargonumber.substring(0, 8).trim();
                    // The date range only applies when both ends are filled; with just one end set
                    // no date limit is used. Both ends are inclusive: 20240501 to 20240503 keeps
                    // records of the 1st, 2nd and 3rd.
                    if (!TextUtils.isEmpty(oneTime) && !TextUtils.isEmpty(endTime)){
                        if (Integer.valueOf(Scargonumber)>=Integer.valueOf(oneTime) && Integer.valueOf(Scargonumber)<=Integer.valueOf(endTime)){
                            //填写了时间

                            if (!TextUtils.isEmpty(payType)){
                                // The payment code must match exactly, so the "B" filter keeps no
                                // "76" records, although the totals below count the two codes
                                // together.
                                if (mSalesDataList.get(i).getS_PayMedthods().equals(payType)){
                                    // An empty ship_state means any status passes.
                                    if (!TextUtils.isEmpty(ship_state)){
                                        if (mSalesDataList.get(i).getS_Status().equals(ship_state)){
                                            Salesdatas ss = new Salesdatas();
                                            zz++;
                                            ss.setSid(""+zz);
                                            ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                            ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                            ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                            ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                            ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                            ss.setS_date(mSalesDataList.get(i).getS_date());
                                            ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                            ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                            mSalesDataListCopy.add(ss);
                                        }
                                    }else {
                                        Salesdatas ss = new Salesdatas();
                                        zz++;
                                        ss.setSid(""+zz);
                                        ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                        ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                        ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                        ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                        ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                        ss.setS_date(mSalesDataList.get(i).getS_date());
                                        ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                        ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                        mSalesDataListCopy.add(ss);
                                    }
                                }
                            }else {
                                //状态不为空
                                if (!TextUtils.isEmpty(ship_state)){
                                    if (mSalesDataList.get(i).getS_Status().equals(ship_state)){
                                        Salesdatas ss = new Salesdatas();
                                        zz++;
                                        ss.setSid(""+zz);
                                        ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                        ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                        ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                        ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                        ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                        ss.setS_date(mSalesDataList.get(i).getS_date());
                                        ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                        ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                        mSalesDataListCopy.add(ss);
                                    }
                                }else {
                                    Salesdatas ss = new Salesdatas();
                                    zz++;
                                    ss.setSid(""+zz);
                                    ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                    ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                    ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                    ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                    ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                    ss.setS_date(mSalesDataList.get(i).getS_date());
                                    ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                    ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                    mSalesDataListCopy.add(ss);
                                }
                            }
                        }
                    }else {
                        //没填写时间
                        if (!TextUtils.isEmpty(payType)){
                            // Without a full date range the same payment and status tests run over
                            // the whole list.
                            if (mSalesDataList.get(i).getS_PayMedthods().equals(payType)){
                                if (!TextUtils.isEmpty(ship_state)){
                                    if (mSalesDataList.get(i).getS_Status().equals(ship_state)){
                                        Salesdatas ss = new Salesdatas();
                                        zz++;
                                        ss.setSid(""+zz);
                                        ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                        ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                        ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                        ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                        ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                        ss.setS_date(mSalesDataList.get(i).getS_date());
                                        ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                        ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                        mSalesDataListCopy.add(ss);
                                    }
                                }else {
                                    Salesdatas ss = new Salesdatas();
                                    zz++;
                                    ss.setSid(""+zz);
                                    ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                    ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                    ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                    ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                    ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                    ss.setS_date(mSalesDataList.get(i).getS_date());
                                    ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                    ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                    mSalesDataListCopy.add(ss);
                                }
                            }
                        }else {
                            //状态不为空
                            if (!TextUtils.isEmpty(ship_state)){
                                if (mSalesDataList.get(i).getS_Status().equals(ship_state)){
                                    Salesdatas ss = new Salesdatas();
                                    zz++;
                                    ss.setSid(""+zz);
                                    ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                    ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                    ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                    ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                    ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                    ss.setS_date(mSalesDataList.get(i).getS_date());
                                    ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                    ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                    mSalesDataListCopy.add(ss);
                                }
                            }else {
                                Salesdatas ss = new Salesdatas();
                                zz++;
                                ss.setSid(""+zz);
                                ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                                ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                                ss.setS_Price(mSalesDataList.get(i).getS_Price());
                                ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                                ss.setS_Status(mSalesDataList.get(i).getS_Status());
                                ss.setS_date(mSalesDataList.get(i).getS_date());
                                ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                                ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                                mSalesDataListCopy.add(ss);
                            }
                        }
                    }
                }
                // Search totals, the overall serachxl included, only count status "0" records,
                // unlike DayData, whose overall sum takes every match.
                serachxl = new BigDecimal(String.valueOf(0));
                serach_wxxl = new BigDecimal(String.valueOf(0));
                serach_zfbxl = new BigDecimal(String.valueOf(0));
                serach_xjxl = new BigDecimal(String.valueOf(0));
                serach_skxl = new BigDecimal(String.valueOf(0));
                serach_qita = new BigDecimal(String.valueOf(0));
                //计算总销量
                for (Salesdatas ss:mSalesDataListCopy){
                    if (ss.getS_Status().equals("0")){
                        serachxl = serachxl.add(new BigDecimal(ss.getS_Price()));// 总销量
                        if (ss.getS_PayMedthods().equals("A")){//微信
                            serach_wxxl = serach_wxxl.add(new BigDecimal(ss.getS_Price()));
                        }else if (ss.getS_PayMedthods().equals("B")||ss.getS_PayMedthods().equals("76")){//支付宝
                            serach_zfbxl = serach_zfbxl.add(new BigDecimal(ss.getS_Price()));
                        }else if (ss.getS_PayMedthods().equals("0")){//现金
                            serach_xjxl = serach_xjxl.add(new BigDecimal(ss.getS_Price()));
                        }else if (ss.getS_PayMedthods().equals("4")){//刷卡
                            serach_skxl = serach_skxl.add(new BigDecimal(ss.getS_Price()));
                        }else{//其他
                            serach_qita = serach_qita.add(new BigDecimal(ss.getS_Price()));
                        }
                    }
                }

                // The handler reads the serach* fields themselves; arg2 holds the number of
                // matched rows, whatever their status.
                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putString("serachxl",serachxl.toString());
                b.putString("serach_wxxl",serach_wxxl.toString());
                b.putString("serach_zfbxl",serach_zfbxl.toString());
                b.putString("serach_xjxl",serach_xjxl.toString());
                b.putString("serach_skxl",serach_skxl.toString());
                b.putString("serach_qita",serach_qita.toString());

                msg.what = MSG_SERACH_INFO;
                msg.setData(b);

                msg.arg2 = zz;
                msg.obj = mSalesDataListCopy;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    BigDecimal serachxl,serach_wxxl,serach_zfbxl,serach_xjxl,serach_skxl,serach_qita;//总销量 总微信交易量 总支付宝交易量 总现金量 总刷卡量 总其它
    /**
     * 天
     */
    public void ButtonDay(){
        // isCalculateTotal false means DsalesJson adds nothing to mSalesDataList; DayData then
        // filters the list the startup walk built and posts MSG_INIT_DATE.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DsalesJson(""+ym,false);
                DayData();//添加当前点击的日期
            }
        }).start();
    }

    /**
     * Starts two things: a thread that filters mSalesDataList to the current month and posts the
     * rows, and, unless isFastClick() reports a fast click, the totals pass TT("C", 11) that sums
     * the month file under MonTotal.
     */
    public void ButtonMonth(){
        //点。月
        //先获取当前月的第一天日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // firstDay is the 1st of the current month as yyyyMMdd, e.g. 20240501.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String firstDay = format.format(c.getTime());
        Log.e("SalesDataFragment","-----1------firstDay:"+firstDay);

        // getActualMaximum gives the month's real length, so last is e.g. 20240531 in May or
        // 20240229 in a leap-year February.
        Calendar ca = Calendar.getInstance();
        //设置为当前月的最后一天
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = format.format(ca.getTime());
        Log.e("SalesDataFragment","-----2------lastDay:"+last);



        // Clearing the shared list and notifying the adapter empties the table before the thread
        // refills it.
        if (mSalesDataListCopy!=null){
            mSalesDataListCopy.clear();
        }
        if (mDayDataAdapter!=null){
            mDayDataAdapter.notifyDataSetChanged();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = mSalesDataList.size();
                int zz = 0;
                for (int i = 0; i < size; i++) {
                    Scargonumber = mSalesDataList.get(i).getS_date();

                    // Dates longer than eight characters are cut to yyyyMMdd; shorter ones are
                    // parsed whole.
                    if (Scargonumber.length() > 8){
                        Scargonumber = Scargonumber.substring(0, 8).trim();
                    }

                    dayr=String.valueOf(daytime);
                    if (dayr.length()<=3){
                        dayr = "0"+dayr;
                    }

                    // Compares yyyyMMdd as numbers: 20240517 lies between 20240501 and 20240531,
                    // so a record of the 17th is kept.
                    if (Integer.valueOf(Scargonumber)>= Integer.valueOf(firstDay) && Integer.valueOf(Scargonumber)<=Integer.valueOf(last)){
                        Salesdatas ss = new Salesdatas();
                        zz++;
                        ss.setSid(""+zz);
                        ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                        ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                        ss.setS_Price(mSalesDataList.get(i).getS_Price());
                        ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                        ss.setS_Status(mSalesDataList.get(i).getS_Status());
                        ss.setS_date(mSalesDataList.get(i).getS_date());
                        ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                        ss.setS_orderId(mSalesDataList.get(i).getS_orderId());

                        mSalesDataListCopy.add(ss);
                    }
                }

                // Only the rows go in this message; the month totals come separately in MSG_MONTH
                // from TT's thread, so the two can arrive in either order.
                Message msg = Message.obtain();
                msg.what = MSG_INIT_MONTH;
                msg.arg1 = zz;
                msg.obj = mSalesDataListCopy;
                mHandler.sendMessage(msg);

            }
        }).start();

        // The filter thread has already started by now; when isFastClick() returns true only the
        // totals pass below is skipped.
        if (TcnUtilityUI.isFastClick()){
            //快点点击，无效
            TcnLog.getInstance().LoggerDebug("Background",TAG,"m_ButtonClickListener","慢点点击"+daytimeStriMon);
            return;
        }

        // "C" leaves ymCopy as it is, so MonthData sums the file of that month; 11 is not a year
        // code, so no year pass runs.
        TT("C",11);
    }
    /**
     * Resets the year and channel sums, filters mSalesDataList to the current year on a thread,
     * and then, unless isFastClick() reports a fast click, runs the twelve-month totals pass
     * through TT("Z", 3).
     */
    public void ButtonYear(){
        // The year pass adds twelve files into these fields, and the monz_* sums are shared with
        // the month pass, so all of them start again from zero here.
        yearsl = 0;
        yearxl = new BigDecimal(String.valueOf(0));
        monz_wxxl = new BigDecimal(String.valueOf(0));
        monz_zfbxl = new BigDecimal(String.valueOf(0));
        monz_xjxl = new BigDecimal(String.valueOf(0));
        monz_skxl = new BigDecimal(String.valueOf(0));
        monz_qita = new BigDecimal(String.valueOf(0));
            TcnLog.getInstance().LoggerDebug("Background",TAG,"onCreate","selectyearCopy ==?="+"：yearCopy"+selectyearCopy+yearCopy);
            if (mSalesDataListCopy!=null){
                mSalesDataListCopy.clear();
            }
            if (mDayDataAdapter!=null){
                mDayDataAdapter.notifyDataSetChanged();
            }
            // Current year as four characters, e.g. "2024", compared with the first four
            // characters of each S_date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String mYear = sdf.format(Calendar.getInstance().getTime());//当前年

            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = mSalesDataList.size();
                    int zz = 0;
                    for (int i = 0; i < size; i++) {
                        Scargonumber = mSalesDataList.get(i).getS_date();
                        Scargonumber = Scargonumber.substring(0, 4).trim();
                        if (Scargonumber.equals(mYear)){
                            Salesdatas ss = new Salesdatas();
                            zz++;
                            ss.setSid(""+zz);
                            ss.setS_Cargonumber(mSalesDataList.get(i).getS_Cargonumber());
                            ss.setS_Goodname(mSalesDataList.get(i).getS_Goodname());
                            ss.setS_Price(mSalesDataList.get(i).getS_Price());
                            ss.setS_PayMedthods(mSalesDataList.get(i).getS_PayMedthods());
                            ss.setS_Status(mSalesDataList.get(i).getS_Status());
                            ss.setS_date(mSalesDataList.get(i).getS_date());
                            ss.setS_Mid(mSalesDataList.get(i).getS_Mid());
                            ss.setS_orderId(mSalesDataList.get(i).getS_orderId());
                            mSalesDataListCopy.add(ss);
                        }
                    }

                    Message msg = Message.obtain();
                    msg.what = MSG_INIT_YEAR;
                    msg.arg1 = zz;
                    msg.obj = mSalesDataListCopy;
                    mHandler.sendMessage(msg);

                }
            }).start();
        // The filter thread has already started; a fast click only skips the totals pass.
        if (TcnUtilityUI.isFastClick()){
            //快点点击，无效
            TcnLog.getInstance().LoggerDebug("Background",TAG,"m_ButtonClickListener","慢点点击"+daytimeStriMon);
            return;
        }

        // "Z" is not a month code, so only the year branch runs; code 3 starts YearData without
        // moving year_year_number.
        TT("Z",3);
    }

    /**
     * 逐月递增
     * @param yearMonthseatch
     */
    public void MonthData(String yearMonthseatch){
        // Resets the month sums on each call, so one result covers exactly one month file.
        monthxl = new BigDecimal(String.valueOf(0));
        monz_wxxl = new BigDecimal(String.valueOf(0));
        monz_zfbxl = new BigDecimal(String.valueOf(0));
        monz_xjxl = new BigDecimal(String.valueOf(0));
        monz_skxl = new BigDecimal(String.valueOf(0));
        monz_qita = new BigDecimal(String.valueOf(0));
        monthsl =0;

        TcnBoardIF.getInstance().LoggerDebug(TAG,"当前年月=:"+ymCopy+",判断"+yearMonthseatch);

        // "A" lowers ymCopy by one and "B" raises it by one, e.g. 202405 becomes 202404 or 202406;
        // any other code keeps it.
        if ("A".equals(yearMonthseatch)){
            ymCopy=ymCopy-1;
        }else if ("B".equals(yearMonthseatch)){
            ymCopy=ymCopy+1;
        }else {
            ymCopy=ymCopy;
        }

        // With MonTotal on, DsalesJson fills monthxl, monthsl and the monz_* sums from the file
        // named by ymCopy, e.g. 202405PayShipInfoTotals.txt.
        DsalesJson(""+ymCopy,false);

    }

    /**
     * 逐年递增
     * @param yearMonthseatch
     */
    public void YearData(int yearMonthseatch){
        // Codes 1 and 2 move year_year_number by one; codes 3 and 7 leave it. The file name below
        // is built from selectyearCopy.
        if (yearMonthseatch == 1){
            year_year_number = year_year_number-1;
        }else if (yearMonthseatch == 2){
            year_year_number = year_year_number+1;
        }else {
            year_year_number = year_year_number;
        }
        // kk picks the month: kk 1 reads selectyearCopy plus "01", e.g. 202401, and kk 10 to 12
        // give 202410 to 202412. DsalesJson calls back here with code 7 after each file until kk
        // reaches 12.
        kk++;
        TcnBoardIF.getInstance().LoggerDebug(TAG,"YearData-K:"+kk+",yearM_number="+year_year_number);
        // Months below 10 need a leading zero to keep the yyyyMM form.
        if (kk<10){
            DsalesJson(selectyearCopy+"0"+kk,false);
        }else {
            DsalesJson(""+selectyearCopy+kk,false);
        }

    }

    /**
     * 总
     */
    public void Zyser(){
        // Moves the startup walk one month on and reads that file with isCalculateTotal true:
        // ZyearNumber 2019 and zz going from 0 to 1 read 201901. DsalesJson calls Zyser again, so
        // the walk is a chain of nested calls, one stack level per month.
        zz++;
        if (zz<10){
            DsalesJson(ZyearNumber+"0"+zz,true);
        }else {
            DsalesJson(""+ZyearNumber+zz,true);
        }


    }

    /**
     * 月总额一览表 微信交易量 支付宝交易量 刷卡量 现金量 总额一览表 微信交易量 支付宝交易量 刷卡量 现金量
     */
    BigDecimal zprice,z_wxxl,z_zfbxl,z_skxl,z_xjxl,z_qita;
    /**
     *
     * @param ymonth 输入年月   yyyyMM
     * @param isCalculateTotal false 不计算  true 还是计算
     *微信支付 A	现金 0	支付宝支付 B	刷卡 4
     */
    public void DsalesJson(String ymonth,boolean isCalculateTotal){
        // Reads yyyyMM plus "PayShipInfoTotals.txt" from the local folder; readFile returns the
        // lines longer than five characters joined into one text.
        String sjson = readFile(FOLDER_LOCAL_DATA,ymonth+"PayShipInfoTotals.txt");
        // An absent or near-empty file counts as a month with no sales: the year pass and the
        // startup walk still move on to the next month here, so one empty month does not end them.
        if (TextUtils.isEmpty(sjson) || sjson.length() <= 5) { //文件为空了
            if (YearTotal){
                // After the twelfth month the year pass resets kk and returns at once, before the
                // zTotal check.
                if (kk>=12){
                    kk = 0;
                    return;
                }else {
                    YearData(7);
                }
            }
            if (zTotal){
                // After December the walk moves on to January of the next year while ZyearNumber
                // is below Zyear; once it reaches Zyear, zTotal is cleared and the chain of calls
                // unwinds.
                if (zz>=12){
                    zz = 0;
                    if (ZyearNumber>=Zyear){
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"总当前年份=:"+ZyearNumber+",总当年总价："+z_yearxl);
                        zTotal = false;
                    }else {
                        ZyearNumber = ZyearNumber+1;
                        Zyser();
                    }
                }else {
                    Zyser();
                }
            }

            return;
        }

        try {
            sjson = sjson.trim();
            JsonParser parser = new JsonParser();
            //将JSON的String 转成一个JsonArray对象
            JsonArray mJSON = parser.parse(sjson).getAsJsonArray();

            // The file holds one JSON array; an empty array skips both the sums and the
            // continuation below, so a running pass ends on that month.
            if (mJSON != null && mJSON.size() > 0) {
                for (int i = 0; i < mJSON.size(); i++) {
                    JsonObject object = mJSON.get(i).getAsJsonObject();
                    // Objects without dtime are skipped; each other key read below must be
                    // present, or getAsString on the null result throws and the catch ends the
                    // method, continuation included.
                    if (object != null && object.has("dtime")) {
                        String hmstime = object.get("dtime").getAsString();// 时间
                        String goodscode = object.get("goodscode").getAsString();// 货道号
                        String goodname = object.get("goodname").getAsString();// 商品名称
                        String gprice = object.get("price").getAsString();// 价格
                        String gpaymedthods = object.get("paymedthods").getAsString();// 支付类型：A为微信支付，B为支付宝支付
                        String gshipresult = object.get("shipresult").getAsString();// 0 出货成功
                        String mid = object.get("Mid").getAsString();//机器号
                        String ordernumber = object.get("ordernumber").getAsString();//订单号

                        // The flags are tested per record; ColorButton sets at most one of
                        // MonTotal and YearTotal, and clears zTotal, which only the startup walk
                        // turns back on.
                        if (MonTotal){//月
                            monthsl++;//总销量
                            // monthxl takes every record's price, while the channel sums take only
                            // status "0" records, using the same pay code routing as DayData.
                            monthxl = monthxl.add(new BigDecimal(gprice));
                            if (gshipresult.equals("0")) {
                                if (gpaymedthods.equals("A")) {
                                    monz_wxxl = monz_wxxl.add(new BigDecimal(gprice));
                                } else if (gpaymedthods.equals("B")||gpaymedthods.equals("76")) {
                                    monz_zfbxl = monz_zfbxl.add(new BigDecimal(gprice));
                                } else if (gpaymedthods.equals("0")) {
                                    monz_xjxl = monz_xjxl.add(new BigDecimal(gprice));
                                } else if (gpaymedthods.equals("4")) {
                                    monz_skxl = monz_skxl.add(new BigDecimal(gprice));
                                } else {
                                    monz_qita = monz_qita.add(new BigDecimal(gprice));
                                }
                            }
                        }

                        if (YearTotal){//年
                            yearsl++;
                            // yearxl is null until ButtonYear first sets it; the channel sums
                            // below are the same monz_* fields the month pass uses.
                            if (yearxl != null){
                                yearxl = yearxl.add(new BigDecimal(gprice));
                            }
                            if (gshipresult.equals("0")) {
                                if (gpaymedthods.equals("A")) {
                                    monz_wxxl = monz_wxxl.add(new BigDecimal(gprice));
                                } else if (gpaymedthods.equals("B")||gpaymedthods.equals("76")) {
                                    monz_zfbxl = monz_zfbxl.add(new BigDecimal(gprice));
                                } else if (gpaymedthods.equals("0")) {
                                    monz_xjxl = monz_xjxl.add(new BigDecimal(gprice));
                                } else if (gpaymedthods.equals("4")) {
                                    monz_skxl = monz_skxl.add(new BigDecimal(gprice));
                                } else {
                                    monz_qita = monz_qita.add(new BigDecimal(gprice));
                                }
                            }
                        }
                        if (zTotal){//总
                            // The grand total counts and sums every record of the walk, failed
                            // shipments included.
                            zj++;//总数量
                            z_yearxl = z_yearxl.add(new BigDecimal(gprice));
                        }

                        // Only the startup walk passes true, so only it fills mSalesDataList;
                        // every other pass just sums.
                        if (isCalculateTotal){
                            Salesdatas ss = new Salesdatas();
                            ss.setS_Cargonumber(goodscode);
                            ss.setS_Goodname(goodname);
                            ss.setS_Price(gprice);
                            ss.setS_PayMedthods(gpaymedthods);
                            ss.setS_Status(gshipresult);
                            ss.setS_date(hmstime);
                            ss.setS_Mid(mid);
                            ss.setS_orderId(ordernumber);
                            mSalesDataList.add(ss);
                        }
                    }
                }

                // Same continuation as for an empty file: the year pass asks YearData for the next
                // month until kk reaches 12, and the startup walk moves on through Zyser.
                if (YearTotal){
                    if (kk>=12){
                        kk = 0;
                        return;
                    }else {
                        YearData(7);
                    }
                }
                if (zTotal){//总
                    if (zz>=12){
                        zz = 0;
                        if (ZyearNumber>=Zyear){
                            TcnBoardIF.getInstance().LoggerDebug(TAG,"最后年份=:"+ZyearNumber+",所有数量："+z_yearxl);
                            zTotal = false;
                        }else {
                            ZyearNumber = ZyearNumber+1;
                            Zyser();
                        }
                    }else {
                        Zyser();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     *
     * @param filePathAndName
     *            文件路径名
     */
    private static float sfiles;
    /**
     * Adds up the byte length of the files directly inside the folder, subfolders excluded, and
     * stores it in kilobytes in the static sfiles: files of 2048, 1024 and 1024 bytes give 4096 /
     * 1024 = 4.0. sfiles only changes when the path is an existing folder.
     */
    public static void getFileSize(String filePathAndName) {
        File f = new File(filePathAndName);
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] childFile = f.listFiles();
                int size = 0;
                for (File child : childFile) {
                    if (!child.isDirectory()) {
                        size = (int) (size + child.length());
                    }
                }
                sfiles = (float) size / 1024;
                TcnLog.getInstance().LoggerDebug("Background", "SalesDataFragment", "m_ButtonClickListener", "文件夹 " + f.getName() + " Size: " + sfiles + "kb");
            } else {
                TcnLog.getInstance().LoggerDebug("Background", "SalesDataFragment", "m_ButtonClickListener", "文件大小：= " + f.getName() + " Size: " + (float) f.length() / 1024 + "kb");
            }
        } else {
            TcnLog.getInstance().LoggerDebug("Background", "SalesDataFragment", "m_ButtonClickListener", "此文件不存在");
        }
    }




    private void timeSerach(){
    }


    /**
     * Mode codes: 1 day, 3 month, 4 year, 2 does nothing, and any other value, search uses 5,
     * clears the highlight. Besides the colours each mode sets the MonTotal, YearTotal and zTotal
     * flags DsalesJson reads, and disables the active month or year button.
     */
    public void ColorButton(int zz){
        //day  mon year
        if (zz == 1){
            sales_day_tv.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            sales_day_tv.setTextColor(getResources().getColor(R.color.white));

            sales_mon_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_mon_tv.setTextColor(getResources().getColor(R.color.text_color_bt));

            sales_year_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_year_tv.setTextColor(getResources().getColor(R.color.text_color_bt));
            // Clearing zTotal also stops a running startup walk at its next continuation check in
            // DsalesJson.
            YearTotal = false;
            MonTotal = false;
            zTotal = false;

            sales_mon_tv.setEnabled(true);
            sales_year_tv.setEnabled(true);
        }else if (zz == 2){
            // 不做处理
        }else if (zz == 3){
            sales_day_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_day_tv.setTextColor(getResources().getColor(R.color.text_color_bt));

            sales_mon_tv.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            sales_mon_tv.setTextColor(getResources().getColor(R.color.white));

            sales_year_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_year_tv.setTextColor(getResources().getColor(R.color.text_color_bt));
            YearTotal = false;
            MonTotal = true;
            zTotal = false;

            // The month button stays disabled while month mode is active; choosing day, year or
            // search enables it again.
            sales_mon_tv.setEnabled(false);
            sales_year_tv.setEnabled(true);
        }else if (zz == 4){
            sales_day_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_day_tv.setTextColor(getResources().getColor(R.color.text_color_bt));

            sales_mon_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_mon_tv.setTextColor(getResources().getColor(R.color.text_color_bt));

            sales_year_tv.setBackground(getResources().getDrawable(R.drawable.btn_blue_border_selector));
            sales_year_tv.setTextColor(getResources().getColor(R.color.white));
            YearTotal = true;
            MonTotal = false;
            zTotal = false;

            sales_mon_tv.setEnabled(true);
            // The year button stays disabled while year mode is active; day, month or search
            // enables it again.
            sales_year_tv.setEnabled(false);
        }else {
            sales_day_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_day_tv.setTextColor(getResources().getColor(R.color.text_color_bt));

            sales_mon_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_mon_tv.setTextColor(getResources().getColor(R.color.text_color_bt));

            sales_year_tv.setBackground(getResources().getDrawable(R.drawable.btn_white_border_selector));
            sales_year_tv.setTextColor(getResources().getColor(R.color.text_color_bt));
            YearTotal = false;
            MonTotal = false;
            zTotal = false;

            sales_mon_tv.setEnabled(true);
            sales_year_tv.setEnabled(true);

            // Only this final branch sets the day button's enabled state, and always to true.
            sales_day_tv.setEnabled(true);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the fragment; the worker threads post here so every view update happens on that
     * thread.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case MSG_SERACH_INFO:
                    //搜索总数
                    if (stotal_sales_tv != null){
                        // Shows the serach* fields the search thread wrote, not the copies it also
                        // put in the Bundle.
                        stotal_sales_tv.setText(serachxl.toString());
                    }
                    //微信扫码销量
                    if (zj_wxsaoma_tv != null){
                        zj_wxsaoma_tv.setText(serach_wxxl.toString());
                    }
                    //支付宝扫码销量
                    if (zj_zhifubao_tv != null){
                        zj_zhifubao_tv.setText(serach_zfbxl.toString());
                    }
                    //现金销量
                    if (zj_xianjin_tv != null){
                        zj_xianjin_tv.setText(serach_xjxl.toString());
                    }
                    //刷卡销量
                    if (shuak_tv != null){
                        shuak_tv.setText(serach_skxl.toString());
                    }
                    //其他销量
                    if (qita_tv != null){
                        qita_tv.setText(serach_qita.toString());
                    }
                    //总数量
                    if(sales_volume_tv!=null){
                        sales_volume_tv.setText(""+msg.arg2);
                    }
                    // A zero row count shows the no-data toast but still hands the empty list to
                    // the adapter below.
                    if (msg.arg2==0){
                        TcnUtilityUI.getToast(mContext,mContext.getString(R.string.no_data_has_been_found));
                    }
                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }
                    // The first result of any view creates the adapter and attaches it; later
                    // results pass their list to setData.
                    if (mDayDataAdapter != null){
                        mDayDataAdapter.setData((List<Salesdatas>) msg.obj);
                    }else {
                        mDayDataAdapter = new SalesDataAdapter(mContext, (List<Salesdatas>) msg.obj);
                        if (salesdata_list != null){
                            salesdata_list.setAdapter(mDayDataAdapter);
                        }
                    }

                    break;
                case MSG_MONTH:
                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"--MM obj--:"+msg.obj+"--MM--:"+msg.arg2);
                    // Totals arrive as strings under the monz_* keys, with the record count in
                    // arg2; these locals shadow the fields of the same names.
                    String monthxl = msg.getData().getString("monthxl");
                    String monz_wxxl = msg.getData().getString("monz_wxxl");
                    String monz_zfbxl = msg.getData().getString("monz_zfbxl");
                    String monz_xjxl = msg.getData().getString("monz_xjxl");
                    String monz_skxl = msg.getData().getString("monz_skxl");
                    String monz_qita = msg.getData().getString("monz_qita");
                    //月总额
                    if (stotal_sales_tv != null){
                        stotal_sales_tv.setText(monthxl);
                    }
                    //微信扫码销量
                    if (zj_wxsaoma_tv != null){
                        zj_wxsaoma_tv.setText(monz_wxxl);
                    }
                    //支付宝扫码销量
                    if (zj_zhifubao_tv != null){
                        zj_zhifubao_tv.setText(monz_zfbxl);
                    }
                    //现金销量
                    if (zj_xianjin_tv != null){
                        zj_xianjin_tv.setText(monz_xjxl);
                    }
                    //刷卡销量
                    if (shuak_tv != null){
                        shuak_tv.setText(monz_skxl);
                    }
                    //其他销量
                    if (qita_tv != null){
                        qita_tv.setText(monz_qita);
                    }
                    //总数量
                    if(sales_volume_tv!=null){
                        sales_volume_tv.setText(""+msg.arg2);
                    }
                    if (msg.arg2==0){
                        TcnUtilityUI.getToast(mContext,getApplicationContext().getString(com.tallanor.bcomm.R.string.background_goods_month_nodata));
                    }

                    break;
                case MSG_YEAR:
                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }

                    TcnBoardIF.getInstance().LoggerDebug(TAG,"--YY obj--:"+msg.obj+"--YY--:"+msg.arg2);
                    // The year totals use yeaz_* keys, although TT fills them from the shared
                    // monz_* fields.
                    String yearsalesxl = msg.getData().getString("yearxl");
                    String yeaz_wxxl = msg.getData().getString("yeaz_wxxl");
                    String yeaz_zfbxl = msg.getData().getString("yeaz_zfbxl");
                    String yeaz_xjxl = msg.getData().getString("yeaz_xjxl");
                    String yeaz_skxl = msg.getData().getString("yeaz_skxl");
                    String yeaz_qita = msg.getData().getString("yeaz_qita");

                    //年总额
                    if (stotal_sales_tv != null){
                        stotal_sales_tv.setText(yearsalesxl);
                    }
                    //微信扫码销量
                    if (zj_wxsaoma_tv != null){
                        zj_wxsaoma_tv.setText(yeaz_wxxl);
                    }
                    //支付宝扫码销量
                    if (zj_zhifubao_tv != null){
                        zj_zhifubao_tv.setText(yeaz_zfbxl);
                    }
                    //现金销量
                    if (zj_xianjin_tv != null){
                        zj_xianjin_tv.setText(yeaz_xjxl);
                    }
                    //刷卡销量
                    if (shuak_tv != null){
                        shuak_tv.setText(yeaz_skxl);
                    }
                    //其他销量
                    if (qita_tv != null){
                        qita_tv.setText(yeaz_qita);
                    }
                    //总数量
                    if(sales_volume_tv!=null){
                        sales_volume_tv.setText(""+msg.arg2);
                    }
                    if (msg.arg2==0){
                        TcnUtilityUI.getToast(mContext,getApplicationContext().getString(com.tallanor.bcomm.R.string.background_goods_year_nodata));
                    }

                    break;
                case MSG_ZYEAR:
                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"--ZZ--:"+msg.obj+"--ZZ--:"+msg.arg2);
                    // obj is z_yearxl as a string and arg2 is zj, both read after the walk's chain
                    // of calls returned.
                    String zyear_price = (String) msg.obj;

                    //总额
                    if (zj_price != null){
                        zj_price.setText(zyear_price);
                    }
                    //总销量
                    if (zj_volume_tv != null){
                        zj_volume_tv.setText(""+msg.arg2);
                    }
                    break;
                case MSG_INIT_DATE://初始化数据 获取当前天的数据

                    // Unlike the other cases this one reads its sums straight from the fields
                    // DayData set; the row count is in arg1 rather than arg2.
                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }

                    if (msg.arg1==0){
                        TcnUtilityUI.getToast(mContext,getApplicationContext().getString(R.string.background_goods_nodata));
                    }

                    //微信扫码销量
                    if (zj_wxsaoma_tv != null){
                        zj_wxsaoma_tv.setText(String.valueOf(z_wxxl));
                    }
                    //支付宝扫码销量
                    if (zj_zhifubao_tv != null){
                        zj_zhifubao_tv.setText(String.valueOf(z_zfbxl));
                    }
                    //刷卡销量
                    if (shuak_tv != null){
                        shuak_tv.setText(String.valueOf(z_skxl));
                    }
                    //现金销量
                    if (zj_xianjin_tv != null){
                        zj_xianjin_tv.setText(String.valueOf(z_xjxl));
                    }
                    //其他销量
                    if (qita_tv != null){
                        qita_tv.setText(String.valueOf(z_qita));
                    }

                    //总额
                    if (stotal_sales_tv != null){
                        stotal_sales_tv.setText(String.valueOf(zprice));
                    }
                    //总数量
                    if(sales_volume_tv!=null){
                        sales_volume_tv.setText(""+msg.arg1);
                    }
                    if (mDayDataAdapter != null){
                        mDayDataAdapter.setData((List<Salesdatas>) msg.obj);
                    }else {
                        mDayDataAdapter = new SalesDataAdapter(mContext, (List<Salesdatas>) msg.obj);
                        if (salesdata_list != null){
                            salesdata_list.setAdapter(mDayDataAdapter);
                        }
                    }

                    break;
                case MSG_INIT_MONTH://初始化月数据

                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }

                    // Only the rows change here; the month totals are written by the MSG_MONTH
                    // case.
                    if (mDayDataAdapter != null){
                        mDayDataAdapter.setData((List<Salesdatas>) msg.obj);
                    }else {
                        mDayDataAdapter = new SalesDataAdapter(mContext, (List<Salesdatas>) msg.obj);
                        if (salesdata_list != null){
                            salesdata_list.setAdapter(mDayDataAdapter);
                        }
                    }

                    break;
                case MSG_INIT_YEAR://初始化年数据

                    if(mSalesDataDialog != null){
                        mSalesDataDialog.cancel();
                    }
                    // Only the rows change here; the year totals are written by the MSG_YEAR case.
                    if (mDayDataAdapter != null){
                        mDayDataAdapter.setData((List<Salesdatas>) msg.obj);
                    }else {
                        mDayDataAdapter = new SalesDataAdapter(mContext, (List<Salesdatas>) msg.obj);
                        if (salesdata_list != null){
                            salesdata_list.setAdapter(mDayDataAdapter);
                        }
                    }

                    break;
            }
        }
    };




    /**
     * Handles board events: a null event is logged and ignored, and only event id 52 with
     * m_lParam1 equal to 0x5D shows the clear-success toast.
     */
    private class VendListener implements TcnBoardIF.VendEventListener{
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null){
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID){
                default:
                    break;
                case 52:
                    if(cEventInfo.m_lParam1 == 0x5D){ // 清除成功
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_tip_clear_success));
                    }
                    break;
            }
        }
    }
    private VendListener m_vendListener = new VendListener();
    /**
     * Called by SalesDeleteDialog with the user's answer: on true it shows a toast, asks
     * FileOperation to delete all files in FOLDER_LOCAL_DATA and returns true; otherwise it
     * deletes nothing and returns false.
     */
    SalesDeleteDialog.DelteItem mDelteItem = new SalesDeleteDialog.DelteItem() {
        @Override
        public boolean isDelete(boolean delete) {
            boolean isDelete = false;
            if(delete){
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.data_deleted));
                FileOperation.instance().deleteAllFile(FOLDER_LOCAL_DATA, "");
                isDelete = true;
            }
            return isDelete;
        }
    };

    /**
     * Runs up to three totals passes on one new thread and posts each result: time "A", "B" or "C"
     * runs MonthData and posts MSG_MONTH, sttime 1, 2 or 3 runs YearData and posts MSG_YEAR, and
     * "L" runs the startup walk and posts MSG_ZYEAR. Each pass runs synchronously on this thread,
     * so its sums are complete when the Message is built.
     */
    public void TT(final String time,final int sttime){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (time.equals("A") || time.equals("B") || time.equals("C")){
                    //月
                    MonthData(time);
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"--A月 月 月--:"+monthxl);
                    Message msg = Message.obtain();
                    Bundle b = new Bundle();
                    b.putString("monthxl",monthxl.toString());
                    b.putString("monz_wxxl",monz_wxxl.toString());
                    b.putString("monz_zfbxl",monz_zfbxl.toString());
                    b.putString("monz_xjxl",monz_xjxl.toString());
                    b.putString("monz_skxl",monz_skxl.toString());
                    b.putString("monz_qita",monz_qita.toString());
                    msg.what = MSG_MONTH;
                    msg.setData(b);
                    msg.arg2 = monthsl;
                    mHandler.sendMessage(msg);
                }
                if (sttime == 1 || sttime == 2 || sttime == 3){
                    //年
                    YearData(sttime);
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"--A年 年 年--:"+yearxl);
                    Message msg = Message.obtain();
                    Bundle b = new Bundle();
                    // The year pass keeps its channel sums in the monz_* fields; they are sent
                    // under yeaz_* keys, which the MSG_YEAR case reads.
                    b.putString("yearxl",yearxl.toString());
                    b.putString("yeaz_wxxl",monz_wxxl.toString());
                    b.putString("yeaz_zfbxl",monz_zfbxl.toString());
                    b.putString("yeaz_xjxl",monz_xjxl.toString());
                    b.putString("yeaz_skxl",monz_skxl.toString());
                    b.putString("yeaz_qita",monz_qita.toString());
                    msg.what = MSG_YEAR;
                    msg.setData(b);
                    msg.arg2 = yearsl;
                    mHandler.sendMessage(msg);
                }
                if (time.equals("L")){
                    //总
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"--A总 总  总--:"+z_yearxl);
                    // zTotal must be set before Zyser, because DsalesJson only continues the walk
                    // and adds to zj and z_yearxl while it is true.
                    zTotal = true;
                    Zyser();
                    Message msg = Message.obtain();
                    msg.what = MSG_ZYEAR;
                    msg.obj = z_yearxl.toString();
                    msg.arg2 = zj;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * 根据用户选择的日期，初始化日期
     *
     *            格式:yyyy-MM-dd 这种格式
     */
    public void showDatePickDialog(DatePickerDialog.OnDateSetListener listener, String day) {
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day_Of_month;
        try {
            // Parses yyyy-MM-dd: "2024-03-07" gives year 2024, month 2, because DatePickerDialog
            // counts months from 0, and day 7. Empty or malformed text makes the substring or
            // parse throw, and the catch opens the picker on today.
            year = Integer.parseInt(day.substring(0, day.indexOf("-")));
            month = Integer.parseInt(day.substring(day.indexOf("-") + 1,
                    day.lastIndexOf("-"))) - 1;
            day_Of_month = Integer.parseInt(day.substring(day.lastIndexOf("-") + 1,
                    day.length()));
        } catch (Exception e) {
            e.printStackTrace();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day_Of_month = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The dialog uses the hosting mContext and the holo light theme, and reports the chosen
        // date to the listener the caller passed.
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                AlertDialog.THEME_HOLO_LIGHT, listener, year, month,
                day_Of_month);
        dialog.show();
    }

    /**
     * Returns null when an argument is empty, the path cannot be built, or the file is not an
     * existing regular file; otherwise it returns the kept lines joined and trimmed.
     */
    private static String readFile(String FileDir_sub, String FileName) {
        // 1.判断参数sdCardPath、fileName是否准备好?
        if (TextUtils.isEmpty(FileDir_sub) || TextUtils.isEmpty(FileName)) {
            return null;
        }
        // 2.拼接文件路径名称。
        String path = getFilePathAndName(FileDir_sub, FileName);

        // Records the resolved path before reading, so TestLocals holds it even when the file
        // turns out not to exist.
        TestLocals = path;

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // 3.按字符读取文件数据
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(path);
            // 是否存在该文件
            if (file.exists() && file.isFile()) {
                // 字符转换成流
                reader = new BufferedReader(new FileReader(file));
                // 读取数据
                String str = "";
                while ((str = reader.readLine()) != null) {
                    // Lines of five characters or fewer are dropped and the rest are joined with
                    // no separator, so a JSON array written across several lines still arrives as
                    // one text.
                    if (str.length() > 5){
                        sb.append(str);
                    }
                }
            }else{
                return null;
            }
        } catch (FileNotFoundException e) {
            // After a read error the method still returns whatever was read up to that point.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            // The reader is closed in finally, so it is released on success, on an exception and
            // after the early return inside the try.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return sb.toString().trim(); // 返回读取的数据
    }
    /*
     * 名称: getFilePathAndName
     *
     * 功能: 依据文件路径名称(全路径)和文件名称,返回的文件全路径名称。
     *
     * 参数: filePathName（文件路径名称）.
     *
     */
    @SuppressWarnings("resource")
    private static String getFilePathAndName(String filePathName, String fileName) {
        // Returns null on an empty argument, which readFile then passes on as null.
        if (TextUtils.isEmpty(filePathName) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // 判断filePathName是否是以Utils.getExternalStorageDirectory()开头
        String storageDir = Utils.getExternalStorageDirectory();
        // Puts the external storage directory in front unless the path already starts with it:
        // with storage "/sd", "/MachineData/Local" and "202405PayShipInfoTotals.txt" the result is
        // "/sd/MachineData/Local/202405PayShipInfoTotals.txt".
        if (!filePathName.startsWith(storageDir)) {
            sb.append(storageDir);
        }

        // 判断sb是否以"/"结尾，且 filePathName不以"/"开头
        if (!sb.toString().endsWith("/") && !filePathName.startsWith("/")) {
            sb.append("/");
        }
        sb.append(filePathName);

        // 判断sb是否以"/"结尾.
        if (!sb.toString().endsWith("/")) {
            sb.append("/");
        }
        sb.append(fileName);
        return sb.toString();
    }

}
