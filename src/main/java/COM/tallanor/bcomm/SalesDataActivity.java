/*
 * Shows sales records that are stored as one JSON file per month, named yyyyMM plus
 * "PayShipInfoTotals.txt", in a folder below external storage. The day view runs on the UI thread:
 * it loads the current month's file into mSalesDataList, then DayData picks out the selected MMdd,
 * lists those rows and shows the per-payment totals. The month, year and all-years totals are
 * built by TT on a worker thread. TT drives DsalesJson, which calls itself again through YearData
 * or Zyser until every month in range has been read. ColorButton sets the MonTotal, YearTotal and
 * zTotal flags, and these flags decide which shared accumulators DsalesJson adds to. The results
 * go to mHandler as Messages; it fills the text views on the main thread and closes the loading
 * dialog.
 */
package com.tallanor.bcomm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.bcomm.bean.Salesdatas;
import com.tallanor.bcomm.dialog.SalesDataDialog;
import com.tallanor.bcomm.dialog.SalesDeleteDialog;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every figure on the screen comes from instance fields that the UI thread and the thread started
 * by TT both read and write; nothing is passed between the methods as a parameter.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" }) public class SalesDataActivity extends ActivityBase {
    private static final String TAG = "SalesDataActivity";
    public Context mContext;
    // These are the what-codes handled by mHandler. MSG_MONTH and MSG_YEAR carry their sums in a
    // Bundle and the record count in arg2; MSG_ZYEAR carries the all-years sum as a String in obj.
    public final int MSG_MONTH = 1;
    public final int MSG_YEAR = 2;
    public final int MSG_ZYEAR = 7;

    // This folder is relative to the external storage root; getFilePathAndName adds the root
    // before the file is opened. The delete dialog callback removes every file in this folder.
    public static final String FOLDER_LOCAL_DATA = "/MachineData/Local";

    // Only the size check in onResume uses this root; readFile looks up the root again for each
    // file it opens.
    String mStrRootPaths = Utils.getExternalStorageDirectory();
    // DsalesJson appends every record it parses here, except during the all-years pass. Month and
    // year reads also append, so the list can hold several months until ButtonDay clears it or
    // onResume replaces it.
    private List<Salesdatas> mSalesDataList = null;
    // These are the rows for the selected day, renumbered from 1. DayDataAdapter keeps this same
    // list object, so clearing it and calling notifyDataSetChanged empties the list view.
    private List<Salesdatas> mSalesDataListCopy = null;
    // The date strings are taken once, when the activity instance is created. onResume does not
    // recompute them.
    public String time = TcnUtility.getTime("yyyyMMddHHmmssSSS");
    // dayDatas cuts this to MMdd, e.g. "20240307" becomes "0307".
    public String day = TcnUtility.getTime("yyyyMMdd");
    public String ym = TcnUtility.getTime("yyyyMM");
    public String day_year = TcnUtility.getTime("yyyy");
    public String month = TcnUtility.getTime("MM");
    // This is the current year as an int. The day, month and year buttons return at once while it
    // is below 2019.
    int day_yearMax = Integer.parseInt(day_year);
    // Current year and month as one int, e.g. 202403. MonthData moves it by one for each previous
    // or next step, so 202403 becomes 202402 after one step back.
    int ymCopy = Integer.parseInt(ym);
    int deletenum = 2;
    // Zyear is the last year read by the all-years pass. ZyearNumber is the year being read; TT
    // resets it to 2019 before each pass, and DsalesJson raises it after every 12th month.
    public int Zyear = Integer.parseInt(day_year);
    public int ZyearNumber = 2019;
    public int zz = 0; // month counter while summing all years
    public int zj = 0; // number of records over all years
    BigDecimal z_yearxl = new BigDecimal(String.valueOf(0)); // amount over all years
    // These are the month-mode accumulators. Year mode also adds its per-payment sums into the
    // monz_ fields, so each mode resets them before it starts reading.
    BigDecimal monthxl;
    BigDecimal monz_wxxl;
    BigDecimal monz_zfbxl;
    BigDecimal monz_xjxl;
    BigDecimal monz_skxl;
    BigDecimal monz_qita;
    BigDecimal yearxl;

    public String daytimeStr = "";
    // First day of the current month as MM plus "01", e.g. "0301". The previous-day handler
    // compares daytimeStr with it.
    public String daytimeStriMon = month + "01";
    public int daytime; // selected day as MMdd
    public int CurrentTime; // today as MMdd
    String dayr;
    int kk = 0; // month counter while summing one year
    public int week = 0;
    public int months = 0;
    // months is the current month. selectmont is the month shown in the month view; the month
    // buttons keep it between 1 and months.
    public int selectmont = 0;
    // Number of records read in month mode; it is sent as arg2 of MSG_MONTH.
    int monthsl = 0;
    // ColorButton sets MonTotal, YearTotal and zTotal to pick the accumulators for DsalesJson. TT
    // turns zTotal on for the all-years pass, and DsalesJson turns it off after the last year.
    public Boolean MonTotal = false;
    public String Scargonumber = "";
    // yearCopy is the current year. selectyearCopy is the year shown in the year view; the year
    // buttons keep it between 2019 and yearCopy. year_year_number is moved by YearData, but the
    // file names are built from selectyearCopy.
    public int yearCopy = Integer.parseInt(day_year);
    public int selectyearCopy = yearCopy;
    public int year_year_number = yearCopy;
    public int yearM_number = 1;
    // Number of records read in year mode; it is sent as arg2 of MSG_YEAR.
    int yearsl = 0;
    public Boolean YearTotal = false;
    public Boolean zTotal = false;

    private ListView salesdata_list;
    private TextView stotal_sales_tv;
    private TextView sales_volume_tv;
    private TextView today_tv;

    private TextView zj_price;
    private TextView zj_volume_tv;
    private TextView zj_wxsaoma_tv;
    private TextView zj_zhifubao_tv;
    private TextView qita_tv;
    private TextView zj_shuaka_tv;
    private TextView zj_xianjin_tv;

    private Button sales_day_tv;
    private Button sales_mon_tv;
    private Button sales_week_tv;
    private Button sales_year_tv;

    private Button sales_upday_bt;
    private Button sales_downday_bt;
    private Button sales_upweek_bt;
    private Button sales_downweek_bt;
    private Button sales_upmon_bt;
    private Button sales_downmon_bt;
    private Button sales_upyear_tv;
    private Button sales_downyear_tv;
    private Button delete_file_bt;
    private Button s_result_bt;

    private TextView datas_title1;
    private TextView datas_title2;
    private TextView datas_title3;
    private TextView datas_title4;
    private TextView datas_title5;
    private TextView datas_title6;
    private TextView datas_title7;

    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private ButtonClickListener m_ButtonClickListener = new ButtonClickListener();

    private DayDataAdapter mDayDataAdapter;
    private LinearLayout datas_layout;

    // Time of the last call to isFastClick. All buttons share it, so a quick click on one button
    // counts against the next click on any other.
    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    SalesDataDialog mSalesDataDialog;

    // Size in kb of the files directly in the data folder, set by getFileSize. The field is static
    // and is only set when that path is an existing folder; otherwise it keeps its previous value.
    private static float sfiles = 0;

    // Day of month of the selected day, set by the previous-day handler. It starts at 100, so the
    // dayTs <= 1 check in ButtonDay hides nothing before the first step back.
    int dayTs = 100;
    private VendListener m_vendListener = new VendListener();

    // Holds the last path that readFile built.
    static String TestLocals= "";

    // The data is loaded in onResume, not here, so it is read again each time the screen comes
    // back to the front.
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_sales_data);
        TcnLog.getInstance().LoggerDebug("Background", TAG, "onCreate", "SalesDataActivity onCreate()");
        mContext = getApplicationContext();
        init();

    }

    // Looks up the views and attaches the shared click listener. Each listener is attached only
    // when the layout contains that view. The year button starts labelled with the current year.
    @SuppressLint("HandlerLeak") public void init() {

        salesdata_list = this.findViewById(R.id.salesdata_list);
        datas_layout = this.findViewById(R.id.datas_layout);
        today_tv = this.findViewById(R.id.today_tv);

        zj_price = this.findViewById(R.id.zj_price);
        zj_volume_tv = this.findViewById(R.id.zj_volume_tv);
        zj_wxsaoma_tv = this.findViewById(R.id.zj_wxsaoma_tv);
        zj_zhifubao_tv = this.findViewById(R.id.zj_zhifubao_tv);
        zj_shuaka_tv = this.findViewById(R.id.shuak_tv);
        zj_xianjin_tv = this.findViewById(R.id.zj_xianjin_tv);
        qita_tv = this.findViewById(R.id.qita_tv);

        stotal_sales_tv = this.findViewById(R.id.stotal_sales_tv);
        sales_volume_tv = this.findViewById(R.id.sales_volume_tv);

        s_result_bt = this.findViewById(R.id.s_result_bt);
        if (s_result_bt != null) {
            s_result_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_day_tv = this.findViewById(R.id.sales_day_tv);
        if (sales_day_tv != null) {
            sales_day_tv.setOnClickListener(m_ButtonClickListener);
        }
        sales_week_tv = this.findViewById(R.id.sales_week_tv);
        if (sales_week_tv != null) {
            sales_week_tv.setOnClickListener(m_ButtonClickListener);
        }
        sales_mon_tv = this.findViewById(R.id.sales_mon_tv);
        if (sales_mon_tv != null) {
            sales_mon_tv.setOnClickListener(m_ButtonClickListener);
        }
        sales_year_tv = this.findViewById(R.id.sales_year_tv);
        if (sales_year_tv != null) {
            sales_year_tv.setText(
                selectyearCopy + this.getApplicationContext().getString(R.string.background_goods_year));
            sales_year_tv.setOnClickListener(m_ButtonClickListener);
        }

        sales_upday_bt = this.findViewById(R.id.sales_upday_bt);
        if (sales_upday_bt != null) {
            sales_upday_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_downday_bt = this.findViewById(R.id.sales_downday_bt);
        if (sales_downday_bt != null) {
            sales_downday_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_upweek_bt = this.findViewById(R.id.sales_upweek_bt);
        if (sales_upweek_bt != null) {
            sales_upweek_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_downweek_bt = this.findViewById(R.id.sales_downweek_bt);
        if (sales_downweek_bt != null) {
            sales_downweek_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_upmon_bt = this.findViewById(R.id.sales_upmon_bt);
        if (sales_upmon_bt != null) {
            sales_upmon_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_downmon_bt = this.findViewById(R.id.sales_downmon_bt);
        if (sales_downmon_bt != null) {
            sales_downmon_bt.setOnClickListener(m_ButtonClickListener);
        }
        sales_upyear_tv = this.findViewById(R.id.sales_upyear_tv);
        if (sales_upyear_tv != null) {
            sales_upyear_tv.setOnClickListener(m_ButtonClickListener);
        }
        sales_downyear_tv = this.findViewById(R.id.sales_downyear_tv);
        if (sales_downyear_tv != null) {
            sales_downyear_tv.setOnClickListener(m_ButtonClickListener);
        }

        this.datas_title1 = this.findViewById(R.id.datas_title1);
        this.datas_title2 = this.findViewById(R.id.datas_title2);
        this.datas_title3 = this.findViewById(R.id.datas_title3);
        this.datas_title4 = this.findViewById(R.id.datas_title4);
        this.datas_title5 = this.findViewById(R.id.datas_title5);
        this.datas_title6 = this.findViewById(R.id.datas_title6);
        this.datas_title7 = this.findViewById(R.id.datas_title7);

        delete_file_bt = this.findViewById(R.id.delete_file_bt);

        if (delete_file_bt != null) {
            // A long press is required to open the delete dialog; a short press does nothing here.
            delete_file_bt.setOnLongClickListener(new View.OnLongClickListener() {

                @Override public boolean onLongClick(View arg0) {
                    SalesDeleteDialog mSalesDeleteDialog = new SalesDeleteDialog(SalesDataActivity.this);
                    Window window = mSalesDeleteDialog.getWindow();
                    // The dialog window wraps its content and does not dim the screen behind it.
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.dimAmount = 0.0f;
                    window.setAttributes(lp);
                    // The dialog gets mDelteItem as its callback; the files are deleted only when
                    // the dialog reports a confirmed choice.
                    mSalesDeleteDialog.setDlitem(mDelteItem);
                    mSalesDeleteDialog.show();
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }

        // Smaller column titles for non-Chinese languages
        Locale locale = Locale.getDefault();
        // Only the language code is compared, e.g. "zh" for any Chinese locale. Every other
        // language gets the 12sp column titles.
        String absLanguages = locale.getLanguage();
        if (!absLanguages.equals("zh")) {
            this.datas_title1.setTextSize(12.0f);
            this.datas_title2.setTextSize(12.0f);
            this.datas_title3.setTextSize(12.0f);
            this.datas_title4.setTextSize(12.0f);
            this.datas_title5.setTextSize(12.0f);
            this.datas_title6.setTextSize(12.0f);
            this.datas_title7.setTextSize(12.0f);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause, so vend events reach this screen
        // only while it is in the foreground.
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        TcnLog.getInstance()
            .LoggerDebug("Background", TAG, "onResume", "onResume");

        // If the folder holds more than 5*1024 kb of files, a warning toast is shown; loading
        // continues either way.
        getFileSize(mStrRootPaths + "/MachineData/Local");
        if (sfiles > (5*1024)) {
            TcnLog.getInstance()
                    .LoggerDebug("Background", TAG, "onResume", "sfiles\u5927\u5c0f A =\uff1a" + sfiles);
            TcnUtilityUI.getToast(this, getApplicationContext().getString(R.string.background_goods_datachao));
        } else {
            TcnLog.getInstance()
                    .LoggerDebug("Background", TAG, "onResume", "sfiles\u5927\u5c0f B =\uff1a" + sfiles);
        }

        // dayDatas must run before DayData, because DayData filters by daytime. ColorButton(1)
        // must run before DsalesJson so all three flags are false and the read only collects
        // records.
        dayDatas();
        this.ColorButton(1);
        if (this.sales_upday_bt != null) {
            // ColorButton(1) has just made the previous-day button visible; it is hidden again
            // when the screen opens.
            sales_upday_bt.setVisibility(View.INVISIBLE);
        }
        // The lists are recreated on each resume, so records from an earlier visit do not pile up
        // in mSalesDataList.
        this.mSalesDataList = new ArrayList<Salesdatas>();
        this.mSalesDataListCopy = new ArrayList<Salesdatas>();
        this.DsalesJson("" + ym);
        this.DayData();
        // When today is selected there is no later day to step to, so the next-day button is
        // hidden.
        if (CurrentTime == daytime) {
            sales_downday_bt.setVisibility(View.INVISIBLE);
        }
        // Sum up the records of all years
        TT("L", 26);
        // The loading dialog is created after the worker starts. mHandler handles MSG_ZYEAR on the
        // main thread only after onResume returns, and by then mSalesDataDialog points at this
        // dialog, so the handler closes it.
        this.LodingYe();
    }

    @Override protected void onPause() {
        super.onPause();

        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Reduces the current date to MMdd and stores it as today and as the selected day.
     */
    public void dayDatas() {
        // Example: "20240307" contains "2024" and becomes "0307", which parses to 307 (the leading
        // zero is dropped). On a second resume day is already "0307"; it no longer contains the
        // year in the normal case, so it is left as it is.
        if (day.contains(day_year)) {
            day = day.substring(4, 8).trim();
        }
        TcnLog.getInstance().LoggerDebug("Background", TAG, "onCreate", "\u5929\u6570\uff0c\u622a\u53d6\u6570\u636e\uff1a"+day);
        daytime = Integer.parseInt(day);
        TcnLog.getInstance().LoggerDebug("Background", TAG, "onCreate", "\u5929\u6570\uff0cdaytime\uff1a"+daytime);

        CurrentTime = Integer.parseInt(day);
        // Each resume sets the month view back to the current month.
        selectmont = months = Integer.parseInt(month);

        TcnLog.getInstance().LoggerDebug("Background", TAG, "onCreate", "\u622a\u53d6\u6570\u636e\uff1a"+day);
    }

    // 1 = day view, 3 = month view, 4 = year view
    public void ColorButton(int mtiem) {
        Boolean tableste = false;
        // Mode 1 (day): highlights the day button, shows only the day-step buttons and clears all
        // three flags, so DsalesJson only collects records. Any mtiem other than 1, 3 or 4, such
        // as 2 from the week button, matches no branch and changes nothing.
        if (mtiem == 1) {
            if (this.sales_day_tv != null) {
                sales_day_tv.setTextColor(Color.parseColor("#4ca2ff"));
            }
            if (this.sales_mon_tv != null) {
                sales_mon_tv.setTextColor(Color.parseColor("#000000"));
            }
            if (this.sales_year_tv != null) {
                sales_year_tv.setTextColor(Color.parseColor("#000000"));

            }
            if (this.sales_upday_bt != null) {
                this.sales_upday_bt.setVisibility(View.VISIBLE);
            }

            if (this.sales_downday_bt != null) {
                this.sales_downday_bt.setVisibility(View.VISIBLE);
            }
            if (this.sales_upmon_bt != null) {
                this.sales_upmon_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_downmon_bt != null) {
                this.sales_downmon_bt.setVisibility(View.INVISIBLE);
            }

            if (this.sales_upyear_tv != null) {
                this.sales_upyear_tv.setVisibility(View.INVISIBLE);
            }
            if (this.sales_downyear_tv != null) {
                this.sales_downyear_tv.setVisibility(View.INVISIBLE);
            }

            tableste = false;
            YearTotal = tableste;
            MonTotal = tableste;
            zTotal = tableste;

            // The button of the active month or year view is disabled, so it cannot start the same
            // load twice; the other button stays enabled.
            this.sales_mon_tv.setEnabled(true);
            this.sales_year_tv.setEnabled(true);
        }
        // Mode 3 (month): shows only the month-step buttons and sets only MonTotal, so DsalesJson
        // adds to the month accumulators.
        if (mtiem == 3) {
            if (this.sales_day_tv != null) {
                sales_day_tv.setTextColor(Color.parseColor("#000000"));
            }
            if (this.sales_mon_tv != null) {
                sales_mon_tv.setTextColor(Color.parseColor("#4ca2ff"));
            }
            if (this.sales_year_tv != null) {
                sales_year_tv.setTextColor(Color.parseColor("#000000"));
            }
            if (this.sales_upday_bt != null) {
                this.sales_upday_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_downday_bt != null) {
                this.sales_downday_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_upmon_bt != null) {
                this.sales_upmon_bt.setVisibility(View.VISIBLE);
            }
            if (this.sales_downmon_bt != null) {
                this.sales_downmon_bt.setVisibility(View.VISIBLE);
            }
            if (this.sales_upyear_tv != null) {
                this.sales_upyear_tv.setVisibility(View.INVISIBLE);
            }
            if (this.sales_downyear_tv != null) {
                this.sales_downyear_tv.setVisibility(View.INVISIBLE);
            }
            tableste = false;
            YearTotal = tableste;
            MonTotal = true;
            zTotal = tableste;

            this.sales_mon_tv.setEnabled(false);
            this.sales_year_tv.setEnabled(true);
        }
        // Mode 4 (year): shows only the year-step buttons and sets only YearTotal, so DsalesJson
        // adds to the year accumulators and steps through all 12 months.
        if (mtiem == 4) {

            if (this.sales_day_tv != null) {
                sales_day_tv.setTextColor(Color.parseColor("#000000"));
            }
            if (this.sales_mon_tv != null) {
                sales_mon_tv.setTextColor(Color.parseColor("#000000"));
            }
            if (this.sales_year_tv != null) {
                sales_year_tv.setTextColor(Color.parseColor("#4ca2ff"));
            }
            if (this.sales_upday_bt != null) {
                this.sales_upday_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_downday_bt != null) {
                this.sales_downday_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_upmon_bt != null) {
                this.sales_upmon_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_downmon_bt != null) {
                this.sales_downmon_bt.setVisibility(View.INVISIBLE);
            }
            if (this.sales_upyear_tv != null) {
                this.sales_upyear_tv.setVisibility(View.VISIBLE);
            }
            if (this.sales_downyear_tv != null) {
                this.sales_downyear_tv.setVisibility(View.VISIBLE);
            }
            tableste = true;
            YearTotal = tableste;
            MonTotal = false;
            zTotal = false;

            this.sales_mon_tv.setEnabled(true);
            this.sales_year_tv.setEnabled(false);
        }
    }

    // Reloads the current month (ym) into the emptied list, then filters it for the daytime kept
    // from earlier steps, so going back to the day view shows the day that was selected before.
    public void ButtonDay() {
        if (this.mSalesDataList != null) {
            this.mSalesDataList.clear();
        }
        TcnBoardIF.getInstance()
            .LoggerDebug(TAG, "--\u65e5 \u65e5 \u65e5--:"+monthsl);
        this.DsalesJson("" + ym);
        this.DayData();
        if (CurrentTime == daytime) {
            sales_downday_bt.setVisibility(View.INVISIBLE);
        }
        TcnBoardIF.getInstance()
                .LoggerDebug(TAG, "--dayTs--:"+dayTs);
        // dayTs is 1 or less once the first day of the month is selected; nothing earlier is
        // loaded, so the previous-day button is hidden.
        if (dayTs <= 1) {
            sales_upday_bt.setVisibility(View.INVISIBLE);
        }
        if (this.datas_layout != null) {
            this.datas_layout.setVisibility(View.VISIBLE);
        }
        if (this.today_tv != null) {
            today_tv.setVisibility(View.VISIBLE);
        }
    }

    // Hides the step buttons that would go past the current month or below month 1. It empties the
    // day rows and hides the day layout before the totals load.
    public void ButtonMonth() {
        if (months == selectmont) {
            sales_downmon_bt.setVisibility(View.INVISIBLE);
        }
        if (selectmont <= 1 && this.sales_upmon_bt != null) {
            sales_upmon_bt.setVisibility(View.INVISIBLE);
        }
        if (this.mSalesDataListCopy != null) {
            this.mSalesDataListCopy.clear();
        }
        if (mDayDataAdapter != null) {
            this.mDayDataAdapter.notifyDataSetChanged();
        }

        if (this.datas_layout != null) {
            this.datas_layout.setVisibility(View.GONE);
        }
        if (today_tv != null) {
            today_tv.setVisibility(View.GONE);
        }

        // A click within 500 ms of the last click on any button only closes the loading dialog
        // that the click handler has just shown; no totals are loaded.
        if (isFastClick()) {
            TcnLog.getInstance()
                .LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
            if (mSalesDataDialog != null) {
                mSalesDataDialog.cancel();
            }
            return;

        }
        // "C" keeps ymCopy, so the month stays as it is. 11 matches none of TT's year cases, so
        // only the month branch runs.
        this.TT("C", 11);
    }

    // The accumulators are reset here because DsalesJson only adds onto them.
    public void ButtonYear() {
        yearsl = 0;
        yearxl = new BigDecimal(String.valueOf(0));
        monz_wxxl = new BigDecimal(String.valueOf(0));
        monz_zfbxl = new BigDecimal(String.valueOf(0));
        monz_xjxl = new BigDecimal(String.valueOf(0));
        monz_skxl = new BigDecimal(String.valueOf(0));
        monz_qita = new BigDecimal(String.valueOf(0));
        TcnLog.getInstance().LoggerDebug("Background", TAG, "onCreate", "selectyearCopy ==?=\uff1ayearCopy"+ selectyearCopy +yearCopy);
        // There is no later year than the current one, so the next-year button is hidden.
        if (selectyearCopy == yearCopy) {
            this.sales_downyear_tv.setVisibility(View.INVISIBLE);
        }
        if (this.mSalesDataListCopy != null) {
            this.mSalesDataListCopy.clear();
        }
        if (mDayDataAdapter != null) {
            this.mDayDataAdapter.notifyDataSetChanged();
        }
        if (this.datas_layout != null) {
            this.datas_layout.setVisibility(View.GONE);
        }

        if (today_tv != null) {
            today_tv.setVisibility(View.GONE);
        }

        if (isFastClick()) {
            TcnLog.getInstance()
                .LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
            if (mSalesDataDialog != null) {
                mSalesDataDialog.cancel();
            }
            return;

        }
        // "Z" matches neither the month nor the all-years case, and atype 3 leaves
        // year_year_number unchanged. The worker therefore reads months 01 to 12 of
        // selectyearCopy.
        this.TT("Z", 3);
    }

    // True when the previous click was less than MIN_CLICK_DELAY_TIME ago
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        // The time is saved even when the click counts as fast, so steady rapid clicking keeps
        // being rejected.
        lastClickTime = currentClickTime;
        return flag;
    }

    // Lists the records of the selected day and shows the totals per payment method
    public void DayData() {
        // Reads mSalesDataList on the calling thread. That list must already hold the month of the
        // selected day, which ButtonDay and onResume load just before calling this.
        int listsize = mSalesDataList.size();
        if (this.mSalesDataListCopy != null) {
            mSalesDataListCopy.clear();
        }
        int alldays = 0;
        BigDecimal BD_PriceTOTAL = new BigDecimal(String.valueOf(0));
        BigDecimal BD_PriceTOTALwx = new BigDecimal(String.valueOf(0));
        BigDecimal BD_PriceTOTALzfb = new BigDecimal(String.valueOf(0));
        BigDecimal BD_PriceTOTALxianjin = new BigDecimal(String.valueOf(0));
        BigDecimal BD_PriceTOTALshuaka = new BigDecimal(String.valueOf(0));
        BigDecimal BD_PriceTOTALqita = new BigDecimal(String.valueOf(0));
        int selecttime = this.daytime;

        TcnBoardIF.getInstance().LoggerDebug(TAG, "\u603b\u5171\u6570\u636e:" + listsize+",\u5f53\u524d\u9009\u62e9de\u65e5\u671f\uff1a"+selecttime);
        for (int i = 0; i < listsize; i++) {
            Scargonumber = this.mSalesDataList.get(i).getS_date();
            // When the stored date contains the current year, characters 4 to 8 are kept as MMdd.
            // A date from another year keeps its full text and never matches the four-character
            // dayr.
            if (Scargonumber.contains(day_year)) {
                Scargonumber = Scargonumber.substring(4, 8).trim();
            }
            dayr = String.valueOf(daytime);
            // daytime 307 becomes "307" and is padded to "0307", so it matches the MMdd cut from
            // the record; 1215 needs no padding.
            if (dayr.length() <= 3) {
                dayr = "0" + dayr;
            }
            if (Scargonumber.equals(dayr)) {
                Salesdatas pb = new Salesdatas();
                // The row number counts only the matching records, so the first row of the day is
                // "1".
                int daynumer = alldays + 1;
                alldays = daynumer;
                pb.setSid("" + daynumer);
                pb.setS_Cargonumber(this.mSalesDataList.get(i).getS_Cargonumber());
                pb.setS_Goodname(this.mSalesDataList.get(i).getS_Goodname());
                pb.setS_Price(this.mSalesDataList.get(i).getS_Price());
                pb.setS_PayMedthods(this.mSalesDataList.get(i).getS_PayMedthods());
                pb.setS_Status(this.mSalesDataList.get(i).getS_Status());
                pb.setS_date(this.mSalesDataList.get(i).getS_date());
                if (this.mSalesDataListCopy != null) {
                    mSalesDataListCopy.add(pb);
                }
                BigDecimal BD_SalesPrice = new BigDecimal(this.mSalesDataList.get(i).getS_Price());
                // The overall total includes records with every status, but the per-payment totals
                // below include only status "0". Example: 2.50 paid by "A" with status "0" and
                // 3.00 with status "1" give a total of 5.50, with 2.50 under "A".
                BD_PriceTOTAL = BD_PriceTOTAL.add(BD_SalesPrice);

                // Only successful shipments count per payment method
                if (pb.getS_Status().equals("0")) {
                    if (pb.getS_PayMedthods().equals("A")) {
                        BD_PriceTOTALwx = BD_PriceTOTALwx.add(new BigDecimal(this.mSalesDataList.get(i).getS_Price()));
                    } else if (pb.getS_PayMedthods().equals("B") || pb.getS_PayMedthods().equals("76")) {
                        BD_PriceTOTALzfb = BD_PriceTOTALzfb.add(new BigDecimal(this.mSalesDataList.get(i).getS_Price()));
                    } else if (pb.getS_PayMedthods().equals("0")) {
                        BD_PriceTOTALxianjin = BD_PriceTOTALxianjin.add(new BigDecimal(this.mSalesDataList.get(i).getS_Price()));
                    } else if (pb.getS_PayMedthods().equals("4")) {
                        BD_PriceTOTALshuaka = BD_PriceTOTALshuaka.add(new BigDecimal(this.mSalesDataList.get(i).getS_Price()));
                    } else {
                        BD_PriceTOTALqita = BD_PriceTOTALqita.add(new BigDecimal(this.mSalesDataList.get(i).getS_Price()));
                    }
                }
            }
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "\u603b\u4ef7\u683c:" + BD_PriceTOTAL + ",\u603b\u6570\u91cf\uff1a" + alldays);
        // No matching record shows the no-data toast; the views below are still set to zero and an
        // empty list.
        if (alldays == 0) {
            TcnUtilityUI.getToast(this, getApplicationContext().getString(R.string.background_goods_nodata));
        }

        if (this.zj_wxsaoma_tv != null) {
            this.zj_wxsaoma_tv.setText(String.valueOf(BD_PriceTOTALwx));
        }
        if (this.zj_zhifubao_tv != null) {
            this.zj_zhifubao_tv.setText(String.valueOf(BD_PriceTOTALzfb));
        }
        if (this.zj_shuaka_tv != null) {
            this.zj_shuaka_tv.setText(String.valueOf(BD_PriceTOTALshuaka));
        }
        if (this.zj_xianjin_tv != null) {
            this.zj_xianjin_tv.setText(String.valueOf(BD_PriceTOTALxianjin));
        }
        if (this.qita_tv != null) {
            this.qita_tv.setText(String.valueOf(BD_PriceTOTALqita));
        }
        if (this.stotal_sales_tv != null) {
            this.stotal_sales_tv.setText(String.valueOf(BD_PriceTOTAL));
        }
        if (this.sales_volume_tv != null) {
            this.sales_volume_tv.setText("" + alldays);
        }
        // A new adapter is made on every call, but it wraps the same mSalesDataListCopy object.
        mDayDataAdapter = new DayDataAdapter(mSalesDataListCopy);
        if (this.salesdata_list != null) {
            this.salesdata_list.setAdapter(mDayDataAdapter);
        }
    }

    // A = previous month, B = next month, anything else = current selection
    public void MonthData(String Atext) {
        // Runs on the worker thread from TT. The totals are reset first because DsalesJson adds
        // into them for each record.
        monthxl = new BigDecimal(String.valueOf(0));
        monz_wxxl = new BigDecimal(String.valueOf(0));
        monz_zfbxl = new BigDecimal(String.valueOf(0));
        monz_xjxl = new BigDecimal(String.valueOf(0));
        monz_skxl = new BigDecimal(String.valueOf(0));
        monz_qita = new BigDecimal(String.valueOf(0));
        monthsl = 0;

        TcnBoardIF.getInstance().LoggerDebug(TAG, "\u5f53\u524d\u5e74\u6708=:"+ymCopy+",\u5224\u65ad"+Atext);
        // Example: ymCopy 202403 becomes 202402 for "A" and 202404 for "B". Any other text, such
        // as "C", reads 202403 again.
        if ("A".equals(Atext)) {
            ymCopy = ymCopy -1;
        } else if ("B".equals(Atext)) {
            ymCopy = ymCopy + 1;
        } else {
            ymCopy = ymCopy;
        }
        DsalesJson("" + ymCopy);
    }

    // Reads the next month of the selected year; DsalesJson calls back until all 12 months are read
    public void YearData(int Atextyear) {
        // year_year_number moves with atype 1 or 2, but the file names use selectyearCopy, which
        // the year buttons set before calling TT.
        if (Atextyear ==1) {
            year_year_number--;
        } else if (Atextyear ==2) {
            year_year_number++;
        } else {
            year_year_number = year_year_number;
        }
        // kk counts the months of the year pass. Example for 2024: kk 3 gives "202403", and kk 11
        // gives "202411" with no zero added.
        kk++;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "YearData-K:"+kk+",yearM_number="+year_year_number);
        if (kk<10) {
            DsalesJson(selectyearCopy+"0"+kk);
        } else {
            DsalesJson("" + selectyearCopy + kk);
        }
    }

    // Builds the next month file name of ZyearNumber the same way, e.g. "201901" first. DsalesJson
    // then calls this again until the pass is done.
    public void Zyser() {
        zz++;
        if (zz<10){
            DsalesJson(ZyearNumber +"0"+zz);
        } else {
            DsalesJson("" + ZyearNumber + zz);
        }
    }

    // Parses the JSON records of one month file (yyyyMM) and adds them to the active totals
    public void DsalesJson(String yearMonth) {
        String content = null;

        // Example file name: "202403PayShipInfoTotals.txt". A missing file gives null, and content
        // of five characters or fewer goes to the else branch; both still move the chains on.
        content = readFile(FOLDER_LOCAL_DATA, yearMonth + "PayShipInfoTotals.txt");
        if (!TextUtils.isEmpty(content) && (content.length() > 5)) {
            // The chain steps further down run inside this try. A record that throws while parsing
            // ends the reading of this file, and the catch below moves both chains on. Records
            // appended to mSalesDataList before the throw stay in the list.
            try {
                content = content.trim();
                JsonParser parser = new JsonParser();
                JsonElement jsonparse = parser.parse(content);
                JsonArray jsonarray = jsonparse.getAsJsonArray();
                if (null != jsonarray && jsonarray.size() > 0) {
                    for (int i = 0; i < jsonarray.size(); i++) {
                        JsonObject jsonobject = jsonarray.get(i).getAsJsonObject();
                        // Objects without "dtime" are skipped, and the loop goes on with the next
                        // element.
                        if (null != jsonobject && jsonobject.has("dtime")) {
                            String s_date = jsonobject.get("dtime").getAsString();
                            String s_Cargonumber = jsonobject.get("goodscode").getAsString();
                            String s_Goodname = jsonobject.get("goodname").getAsString();
                            String s_Price = jsonobject.get("price").getAsString();
                            String s_PayMedthods = jsonobject.get("paymedthods").getAsString();
                            String s_shipresult = jsonobject.get("shipresult").getAsString();
                            // Month mode counts and sums every record, but adds to a payment total
                            // only when shipresult is "0"; the payment codes are the same as in
                            // DayData.
                            if (MonTotal == true) {
                                monthsl++;
                                monthxl = monthxl.add(new BigDecimal(s_Price));
                                if (s_shipresult.equals("0")) {
                                    if (s_PayMedthods.equals("A")) {
                                        monz_wxxl = monz_wxxl.add(new BigDecimal(s_Price));
                                    } else if (s_PayMedthods.equals("B") || s_PayMedthods.equals("76")) {
                                        monz_zfbxl = monz_zfbxl.add(new BigDecimal(s_Price));
                                    } else if (s_PayMedthods.equals("0")) {
                                        monz_xjxl = monz_xjxl.add(new BigDecimal(s_Price));
                                    } else if (s_PayMedthods.equals("4")) {
                                        monz_skxl = monz_skxl.add(new BigDecimal(s_Price));
                                    } else {
                                        monz_qita = monz_qita.add(new BigDecimal(s_Price));
                                    }
                                }
                            }
                            // Year mode keeps its own count and overall sum, but adds its
                            // per-payment sums into the same monz_ fields as month mode.
                            if (YearTotal == true) {
                                yearsl++;
                                if (yearxl!=null) {
                                    yearxl = yearxl.add(new BigDecimal(s_Price));
                                }
                                if (s_shipresult.equals("0")) {
                                    if (s_PayMedthods.equals("A")) {
                                        monz_wxxl = monz_wxxl.add(new BigDecimal(s_Price));
                                    } else if (s_PayMedthods.equals("B") || s_PayMedthods.equals("76")) {
                                        monz_zfbxl = monz_zfbxl.add(new BigDecimal(s_Price));
                                    } else if (s_PayMedthods.equals("0")) {
                                        monz_xjxl = monz_xjxl.add(new BigDecimal(s_Price));
                                    } else if (s_PayMedthods.equals("4")) {
                                        monz_skxl = monz_skxl.add(new BigDecimal(s_Price));
                                    } else {
                                        monz_qita = monz_qita.add(new BigDecimal(s_Price));
                                    }
                                }
                            }
                            // The all-years pass keeps only a count and an overall sum, with no
                            // split by payment method.
                            if (zTotal == true) {
                                zj = zj + 1;
                                z_yearxl = z_yearxl.add(new BigDecimal(s_Price));
                            }
                            Salesdatas pb = new Salesdatas();
                            pb.setS_Cargonumber(s_Cargonumber);
                            pb.setS_Goodname(s_Goodname);
                            pb.setS_Price(s_Price);
                            pb.setS_PayMedthods(s_PayMedthods);
                            pb.setS_Status(s_shipresult);
                            pb.setS_date(s_date);
                            // Every parsed record is appended, except during the all-years pass.
                            // DayData picks the selected day out of this list, so the list holds
                            // every file read since it was last cleared or recreated.
                            if (true != zTotal) {
                                mSalesDataList.add(pb);
                            }
                        }
                    }
                    // Example for 2024: YearData sets kk to 1 and reads 202401. Here kk 1 is below
                    // 12, so YearData(7) reads 202402, and so on until the call for 202412 finds
                    // kk 12. It resets kk to 0 and the 12 nested calls unwind.
                    if (true == YearTotal) {
                        if (kk >= 12) {
                            kk = 0;
                            // This return also skips the all-years step below for this call.
                            return;
                        } else {
                            YearData(7);
                        }
                    }
                    // Example with Zyear 2021: months 201901 to 201912 are read. At zz 12, zz is
                    // reset to 0 and ZyearNumber 2019 is below 2021, so it becomes 2020 and Zyser
                    // reads 202001. After 202112 zTotal is cleared, which gives 36 nested reads.
                    if (true == zTotal) {
                        if (zz >= 12) {
                            zz = 0;
                            if (ZyearNumber >= Zyear) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "\u6700\u540e\u5e74\u4efd=:"+ZyearNumber+",\u6240\u6709\u6570\u91cf\uff1a"+z_yearxl);
                                zTotal =false;
                            } else {
                                ZyearNumber += 1;
                                Zyser();
                            }
                        } else {
                            Zyser();
                        }
                    }
                }
            } catch (Exception e) {
                // Unreadable JSON takes the same steps as a finished file, so one bad month does
                // not stop a year or all-years pass.
                if (true == YearTotal) {
                    if (kk >= 12) {
                        kk = 0;
                        return;
                    } else {
                        YearData(7);
                    }
                }
                if (true == zTotal) {
                    if (zz >= 12) {
                        zz = 0;
                        if (ZyearNumber >= Zyear) {
                            zTotal =false;
                        } else {
                            ZyearNumber += 1;
                            Zyser();
                        }
                    } else {
                        Zyser();
                    }
                }
            }
        } else {
            // Missing or near-empty months take the same steps, so gaps in the monthly files still
            // count toward the 12 months.
            if (true == YearTotal) {
                if (kk >= 12) {
                    kk = 0;
                    return;
                } else {
                    YearData(7);
                }
            }
            if (true == zTotal) {
                if (zz >= 12) {
                    zz = 0;
                    if (ZyearNumber >= Zyear) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "\u603b\u5f53\u524d\u5e74\u4efd=:"+ZyearNumber+",\u603b\u5f53\u5e74\u603b\u4ef7\uff1a"+z_yearxl);
                        zTotal =false;
                    } else {
                        ZyearNumber += 1;
                        Zyser();
                    }
                } else {
                    Zyser();
                }
            }
        }
    }

    // Returns null when either part is empty. Example: with root R, "/MachineData/Local" and
    // "202403PayShipInfoTotals.txt" give R + "/MachineData/Local/202403PayShipInfoTotals.txt". The
    // root is not added again when subFolder already starts with it.
    private static String getFilePathAndName(String subFolder, String fileName) {
        if (TextUtils.isEmpty(subFolder) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        String rootPath = Utils.getExternalStorageDirectory();
        if (!subFolder.startsWith(rootPath)) {
            path.append(rootPath);
        }
        if (!path.toString().endsWith("/") && !subFolder.startsWith("/")) {
            path.append("/");
        }
        path.append(subFolder);
        if (!path.toString().endsWith("/")) {
            path.append("/");
        }
        path.append(fileName);
        return path.toString();
    }

    /**
     * Reads a text file below the external storage directory, joining lines longer than 5 characters.
     *
     * @param subFolder folder below the external storage directory
     * @param fileName  file name
     * @return the file content, or null if the file does not exist
     */
    private static String readFile(String subFolder, String fileName) {
        if (TextUtils.isEmpty(subFolder) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String fileSrc = getFilePathAndName(subFolder, fileName);
        // The built path is saved in TestLocals before any check on the file.
        TestLocals = fileSrc;
        if (TextUtils.isEmpty(fileSrc)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(fileSrc);
            // A missing path, or a path to a folder, returns null; DsalesJson treats this the same
            // as an empty file.
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                // Lines of five characters or fewer are dropped. The other lines are joined with
                // no separator between them.
                if (tempString.length() > 5) {
                    builder.append(tempString);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An existing empty file gives "", which DsalesJson treats like a missing one.
        return builder.toString().trim();
    }

    // Only writes the four per-payment accumulators to the log.
    public void xiaoShouZje() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "-\u5fae\u4fe1\u9500\u91cf\uff1a"+monz_wxxl+"-\u652f\u4ed8\u5b9d\u9500\u91cf\uff1a"+monz_zfbxl+"\uff0c\u73b0\u91d1\u9500\u91cf\uff1a"+monz_xjxl+"\uff0c\u5237\u5361\u9500\u91cf\uff1a"+monz_skxl);
    }

    // Computes totals in a background thread and posts them to mHandler.
    // mtype A/B/C: previous, next or current month; atype 1/2/3: previous, next or selected year; mtype L: all years
    public void TT(final String mtype, final int atype) {
        // Work in run() executes on a new thread each call. Each DsalesJson chain is synchronous
        // recursion, so when MonthData, YearData or Zyser returns, every month of the pass has
        // been read and the fields hold the final sums.
        new Thread(new Runnable() {
            @Override public void run() {
                // "A", "B" or "C" select the month branch. The month and year branches are checked
                // independently, so one call could run both.
                if (mtype.equals("A") || mtype.equals("B") || mtype.equals("C")) {
                    MonthData(mtype);
                    TcnBoardIF.getInstance()
                        .LoggerDebug(TAG, "--A\u6708 \u6708 \u6708--:"+monthxl);
                    // The sums are sent as Strings in a Bundle, so the handler reads values copied
                    // at this point.
                    Message msg = Message.obtain();
                    Bundle datas = new Bundle();
                    datas.putString("monthxl",monthxl.toString());
                    datas.putString("monz_wxxl", monz_wxxl.toString());
                    datas.putString("monz_zfbxl", monz_zfbxl.toString());
                    datas.putString("monz_xjxl", monz_xjxl.toString());
                    datas.putString("monz_skxl", monz_skxl.toString());
                    datas.putString("monz_qita", monz_qita.toString());
                    msg.what = MSG_MONTH;
                    msg.setData(datas);
                    msg.arg2 = monthsl;
                    mHandler.sendMessage(msg);
                }
                int bj = atype;
                // Only atype 1, 2 or 3 runs the year pass. The 11 and 26 used by the month and
                // all-years calls skip it.
                if (bj == 1||bj == 2||bj == 3) {
                    YearData(atype);
                    TcnBoardIF.getInstance()
                        .LoggerDebug(TAG, "--A\u5e74 \u5e74 \u5e74--:"+yearxl);
                    Message msg = Message.obtain();
                    Bundle datas = new Bundle();
                    datas.putString("yearxl",yearxl.toString());
                    datas.putString("yeaz_wxxl", monz_wxxl.toString());
                    datas.putString("yeaz_zfbxl", monz_zfbxl.toString());
                    datas.putString("yeaz_xjxl", monz_xjxl.toString());
                    datas.putString("yeaz_skxl", monz_skxl.toString());
                    datas.putString("yeaz_qita", monz_qita.toString());
                    msg.what = MSG_YEAR;
                    msg.setData(datas);
                    msg.arg2 = yearsl;
                    mHandler.sendMessage(msg);
                }

                // Before reading, the all-years pass resets its year to 2019, its count and its
                // sum. zTotal is set before Zyser so that DsalesJson feeds only z_yearxl and zj
                // and does not append to mSalesDataList.
                if (mtype.equals("L")) {
                    TcnBoardIF.getInstance()
                            .LoggerDebug(TAG, "--A\u603b \u603b  \u603b--:"+z_yearxl);
                    ZyearNumber = 2019;
                    zj = 0;
                    z_yearxl = new BigDecimal(String.valueOf(0));
                    zTotal =true;
                    Zyser();
                    // Zyser has returned after the last year by this point, so obj and arg2 hold
                    // the final all-years sum and record count.
                    Message msg = Message.obtain();
                    msg.what = MSG_ZYEAR;
                    msg.obj =z_yearxl.toString();
                    msg.arg2=zj;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Logs the size of a file or folder; for a folder the size in kb is stored in sfiles.
     * @param filePath file or folder path
     */
    public static void getFileSize(String filePath) {
        // A folder sets sfiles to the size in kb of the files directly inside it. A single file's
        // size is only logged, and sfiles is left unchanged.
        File mFile = new File(filePath);
        if (mFile.exists()) {
            if (mFile.isDirectory()) {
                int size = 0;
                File[] files = mFile.listFiles();
                // Subfolders are skipped, not walked, so only the top-level files are counted.
                for (File file : files) {
                    if (!file.isDirectory()) {
                        size = (int) (size + file.length());
                    }
                }
                // Example: 6291456 bytes give 6144.0 kb. That is above 5*1024, so onResume shows
                // the warning toast.
                sfiles = (float)size / 1024;
                TcnLog.getInstance()
                        .LoggerDebug("Background", TAG, "m_ButtonClickListener","\u6587\u4ef6\u5939 " + mFile.getName() + " Size: " + sfiles +"kb" );
            } else {
                float size = (float)mFile.length() / 1024;
                TcnLog.getInstance()
                        .LoggerDebug("Background", TAG, "m_ButtonClickListener","\u6587\u4ef6\u5927\u5c0f\uff1a= " + mFile.getName() + " Size: " + size +"kb");
            }
        } else {
            TcnLog.getInstance()
                    .LoggerDebug("Background", TAG, "m_ButtonClickListener","\u6b64\u6587\u4ef6\u4e0d\u5b58\u5728");
        }
    }

    // Shows the full-screen loading dialog
    public void LodingYe() {
        // Each call makes a new dialog and replaces the reference. mHandler and the fast-click
        // paths close only the one shown most recently.
        mSalesDataDialog = new SalesDataDialog(this);
        if (mSalesDataDialog != null) {
            Window window = mSalesDataDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            mSalesDataDialog.show();
        }
    }

    // The no-argument Handler is created while the activity object is built, on the main thread,
    // so handleMessage updates the views on that thread.
    @SuppressLint("HandlerLeak") public Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                // The dialog is closed before the views are filled. The Bundle keys here must
                // match the keys used in TT's month branch.
                case MSG_MONTH:
                    if (mSalesDataDialog != null) {
                        mSalesDataDialog.cancel();
                    }
                    TcnBoardIF.getInstance()
                        .LoggerDebug(TAG, "--MM obj--:"+ msg.obj+ "--MM--:"+ msg.arg2);
                    String zzlmonth = msg.getData().getString("monthxl");
                    String zzxiaoshou = msg.getData().getString("monz_wxxl");
                    String zzxiaoshoudd = msg.getData().getString("monz_zfbxl");
                    String zzxiaoshoualipay = msg.getData().getString("monz_xjxl");
                    String zzxiaoshouddy = msg.getData().getString("monz_skxl");
                    String zzxiaoshouddo = msg.getData().getString("monz_qita");
                    if (stotal_sales_tv != null) {
                        stotal_sales_tv.setText(zzlmonth);
                    }
                    if (zj_wxsaoma_tv != null) {
                        zj_wxsaoma_tv.setText(zzxiaoshou);
                    }
                    if (zj_zhifubao_tv != null) {
                        zj_zhifubao_tv.setText(zzxiaoshoudd);
                    }
                    if (zj_xianjin_tv != null) {
                        zj_xianjin_tv.setText(zzxiaoshoualipay);
                    }
                    if (zj_shuaka_tv != null) {
                        zj_shuaka_tv.setText(zzxiaoshouddy);
                    }
                    if (qita_tv != null) {
                        qita_tv.setText(zzxiaoshouddo);
                    }
                    if (sales_volume_tv != null) {
                        sales_volume_tv.setText(""+msg.arg2);
                    }
                    // arg2 is the record count. A count of 0 shows the month no-data toast after
                    // the zero totals are displayed.
                    if (msg.arg2 == 0) {
                        TcnUtilityUI.getToast(SalesDataActivity.this, getApplicationContext().getString(R.string.background_goods_month_nodata));
                    }
                    break;
                // The "yeaz_" keys hold the monz_ fields that the year pass filled.
                case MSG_YEAR:
                    if (mSalesDataDialog != null) {
                        mSalesDataDialog.cancel();
                    }
                    TcnBoardIF.getInstance()
                        .LoggerDebug(TAG, "--YY obj--:"+ msg.obj+ "--YY--:"+ msg.arg2);
                    String yzlmonth = msg.getData().getString("yearxl");
                    String yzxiaoshou = msg.getData().getString("yeaz_wxxl");
                    String yzxiaoshoudd = msg.getData().getString("yeaz_zfbxl");
                    String yzxiaoshoualipay = msg.getData().getString("yeaz_xjxl");
                    String yzxiaoshouddy = msg.getData().getString("yeaz_skxl");
                    String yzxiaoshouddo = msg.getData().getString("yeaz_qita");
                    if (stotal_sales_tv != null) {
                        stotal_sales_tv.setText(yzlmonth);
                    }
                    if (zj_wxsaoma_tv != null) {
                        zj_wxsaoma_tv.setText(yzxiaoshou);
                    }
                    if (zj_zhifubao_tv != null) {
                        zj_zhifubao_tv.setText(yzxiaoshoudd);
                    }
                    if (zj_xianjin_tv != null) {
                        zj_xianjin_tv.setText(yzxiaoshoualipay);
                    }
                    if (zj_shuaka_tv != null) {
                        zj_shuaka_tv.setText(yzxiaoshouddy);
                    }
                    if (qita_tv != null) {
                        qita_tv.setText(yzxiaoshouddo);
                    }
                    if (sales_volume_tv != null) {
                        sales_volume_tv.setText(""+msg.arg2);
                    }
                    if (msg.arg2 == 0) {
                        TcnUtilityUI.getToast(SalesDataActivity.this, getApplicationContext().getString(R.string.background_goods_year_nodata));
                    }
                    break;
                case MSG_ZYEAR:
                    if (mSalesDataDialog != null) {
                        mSalesDataDialog.cancel();
                    }
                    TcnBoardIF.getInstance()
                        .LoggerDebug(TAG, "--ZZ--:" + msg.obj+"--ZZ--:"+ msg.arg2);
                    // obj is the String made from z_yearxl in TT. It fills the separate all-years
                    // views and leaves the day, month or year figures unchanged.
                    String zzlmonths =(String) msg.obj;
                    if (zj_price != null) {
                        zj_price.setText(zzlmonths);
                    }
                    if (zj_volume_tv != null) {
                        zj_volume_tv.setText(""+msg.arg2);
                    }
                    break;
            }
        }
    };

    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance()
                    .LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Only event ID 52 with first parameter 93 shows the clear-success toast; every other
            // event is ignored.
            if (cEventInfo.m_iEventID == 52 && cEventInfo.m_lParam1 == 93) {
                TcnUtilityUI.getToast(SalesDataActivity.this, getString(R.string.background_tip_clear_success));
            }
        }
    }

    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override public void onClick(View view, int button) {
            switch (button) {
                // Title bar button 1 closes the screen.
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    // Wraps the list passed in; it does not copy it, so changes to mSalesDataListCopy show after
    // notifyDataSetChanged or setAdapter.
    class DayDataAdapter extends BaseAdapter {
        List<Salesdatas> mSalesDataList = null;

        public DayDataAdapter(List<Salesdatas> mSalesDataList) {
            super();
            this.mSalesDataList = mSalesDataList;
        }

        @Override public int getCount() {
            return mSalesDataList.size();
        }

        @Override public Object getItem(int position) {
            return mSalesDataList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            Salesdatas pb = mSalesDataList.get(position);
            ViewHodler viewHodler = null;
            // A new row is inflated only when no recycled view is offered. The holder saved as its
            // tag avoids repeating the findViewById lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.salesdata_itm, null);
                viewHodler = new ViewHodler();
                viewHodler.sid_tv = (TextView) convertView.findViewById(R.id.sid_tv);
                viewHodler.s_cargonumber_tv = (TextView) convertView.findViewById(R.id.s_cargonumber_tv);
                viewHodler.s_goodname_tv = (TextView) convertView.findViewById(R.id.s_goodname_tv);
                viewHodler.s_price_tv = (TextView) convertView.findViewById(R.id.s_price_tv);
                viewHodler.s_paymedthods_tv = (TextView) convertView.findViewById(R.id.s_paymedthods_tv);
                viewHodler.s_shipresult_tv = (TextView) convertView.findViewById(R.id.s_shipresult_tv);
                viewHodler.s_date_tv = (TextView) convertView.findViewById(R.id.s_date_tv);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            viewHodler.sid_tv.setText(pb.getSid());
            viewHodler.s_cargonumber_tv.setText(pb.getS_Cargonumber());
            viewHodler.s_goodname_tv.setText(pb.getS_Goodname());
            viewHodler.s_price_tv.setText(pb.getS_Price());

            // Maps each payment code to a label: "0", "A", "B", "4" and "76" each have their own
            // string, and any other code shows the other label.
            String payway = pb.getS_PayMedthods();
            if (payway.equals("0")) {
                viewHodler.s_paymedthods_tv.setText(R.string.background_cash);
            } else if (payway.equals("A")) {
                viewHodler.s_paymedthods_tv.setText(R.string.background_weixinsaoma);
            } else if (payway.equals("B")) {
                viewHodler.s_paymedthods_tv.setText(R.string.background_zhifubaosaoma);
            } else if (payway.equals("4")) {
                viewHodler.s_paymedthods_tv.setText(R.string.background_swipe);
            } else if (payway.equals("76")) {
                viewHodler.s_paymedthods_tv.setText(R.string.background_brushface);
            } else {
                viewHodler.s_paymedthods_tv.setText(R.string.background_qita);
            }

            // The shipment-fail label is shown only for one fixed status text, the normal label
            // for "0", and the abnormal label for anything else.
            if (pb.getS_Status().equals("\u5931\u8d25")) {
                viewHodler.s_shipresult_tv.setText(R.string.background_notify_shipment_fail);
            } else if (pb.getS_Status().equals("0")) {
                viewHodler.s_shipresult_tv.setText(R.string.background_drive_errcode_normal);
            } else {
                viewHodler.s_shipresult_tv.setText(R.string.background_icec_check_result_abnormal);
            }

            viewHodler.s_date_tv.setText(pb.getS_date());
            return convertView;
        }

        class ViewHodler {
            TextView sid_tv;
            TextView s_cargonumber_tv;
            TextView s_goodname_tv;
            TextView s_price_tv;
            TextView s_paymedthods_tv;
            TextView s_shipresult_tv;
            TextView s_date_tv;
        }
    }

    SalesDeleteDialog.DelteItem mDelteItem = new SalesDeleteDialog.DelteItem() {
        // With a confirmed choice, the toast is shown and every file in FOLDER_LOCAL_DATA is
        // deleted. The lists and views keep their figures until the next load.
        @Override public boolean isDelete(boolean isDelete) {
            if (isDelete) {
                TcnUtilityUI.getToast(SalesDataActivity.this, "\u6570\u636e\u5df2\u5220\u9664");
                FileOperation.instance()
                    .deleteAllFile(FOLDER_LOCAL_DATA, "");
            }
            return isDelete;
        }
    };

    private class ButtonClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            // Each view branch below compares the clicked view's ID against one button's ID; the
            // week step buttons have empty branches.
            if (v.getId() == R.id.s_result_bt) {
                finish();

            } else if (v.getId() == R.id.sales_day_tv) {
                TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "day_yearMax=="+day_yearMax);
                // The day, month and year views need the current year to be 2019 or later, the
                // first year the all-years pass reads.
                if (day_yearMax < 2019){
                    return;
                }
                if (datas_layout != null) {
                    datas_layout.setVisibility(View.VISIBLE);
                }
                if (today_tv != null) {
                    today_tv.setVisibility(View.VISIBLE);
                }
                // ColorButton(1) clears the total flags before ButtonDay reads the month, so that
                // read only collects records.
                ColorButton(1);
                if (sales_upday_bt != null) {
                    sales_upday_bt.setVisibility(View.VISIBLE);
                }
                ButtonDay();
            } else if (v.getId() == R.id.sales_week_tv) {
                // ColorButton(2) matches no mode, so the week button changes nothing.
                ColorButton(2);
            } else if (v.getId() == R.id.sales_mon_tv) {
                if (day_yearMax < 2019){
                    return;
                }
                if (selectmont <=1 && sales_upmon_bt != null) {
                    sales_upmon_bt.setVisibility(View.INVISIBLE);
                }
                // The dialog is shown before ColorButton(3) sets MonTotal, and MonTotal is set
                // before ButtonMonth starts the worker. The flag must be set before DsalesJson
                // runs.
                LodingYe();
                ColorButton(3);
                ButtonMonth();
            } else if (v.getId() == R.id.sales_year_tv) {
                if (day_yearMax < 2019){
                    return;
                }
                LodingYe();
                ColorButton(4);
                ButtonYear();
            } else if (v.getId() == R.id.sales_upday_bt) {
                if (sales_downday_bt != null) {
                    sales_downday_bt.setVisibility(View.VISIBLE);
                }
                TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u9ed8\u8ba4\u6708\u4efd\uff1a"+daytimeStriMon);
                // Fast clicks still show the next-day button first, but they do not move the day.
                if (isFastClick()) {
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
                    return;
                }
                TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "daytimeUPT=="+daytime);
                // Example: 307 becomes 306, which gives month "3" and day "06". 1012 becomes 1011,
                // which gives "10" and "11". The step stays within the current month because the
                // button is hidden once dayTs reaches 1.
                daytime--;
                daytimeStr = daytime+"";
                String daytime_M = String.valueOf(daytime);
                TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "daytime_M=="+daytime_M);
                if (daytime_M.length() <=3) {
                    daytime_M = daytime_M.substring(0, 1);
                } else {
                    daytime_M = daytime_M.substring(0, 2);
                }
                String daytime_daysTs = String.valueOf(daytime);
                if (daytime_daysTs.length() <=3){
                    daytime_daysTs = daytime_daysTs.substring(1, 3);
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "daytime_daysTs=="+daytime_daysTs);
                } else {
                    daytime_daysTs = daytime_daysTs.substring(2, 4);
                }
                TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "daytime_daysTs=="+daytime_daysTs);
                // dayTs is the day of month, e.g. 6 from "06". At 1 or less the previous-day
                // button is hidden.
                dayTs = Integer.parseInt(daytime_daysTs);
                if (dayTs <=1) {
                    sales_upday_bt.setVisibility(View.INVISIBLE);
                }
                if (sales_day_tv != null) {
                    sales_day_tv.setText(day_year + getApplicationContext().getString(R.string.background_goods_year) +
                            daytime_M + getApplicationContext().getString(R.string.background_goods_month) +
                            daytime_daysTs + getApplicationContext().getString(R.string.background_goods_day));
                }
                // DayData refilters the already loaded month; it reads no file.
                DayData();
                // daytimeStr is daytime without padding, e.g. "301", while daytimeStriMon is the
                // padded month + "01".
                if (daytimeStr.equals(daytimeStriMon)) {
                    sales_upday_bt.setVisibility(View.INVISIBLE);
                }
            } else if (v.getId() == R.id.sales_downday_bt) {
                if (sales_upday_bt != null) {
                    sales_upday_bt.setVisibility(View.VISIBLE);
                }
                if (isFastClick()) {
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb");
                    return;
                }
                // The day moves forward only while it is before today, so a fast repeat or a stale
                // button cannot select a future day.
                if (CurrentTime != daytime) {
                    daytime++;
                    String daytime_M = String.valueOf(daytime);
                    if (daytime_M.length() <=3) {
                        daytime_M = daytime_M.substring(0, 1);
                    } else {
                        daytime_M = daytime_M.substring(0, 2);
                    }
                    String daytime_daysTs = String.valueOf(daytime);
                    if (daytime_daysTs.length() <=3){
                        daytime_daysTs = daytime_daysTs.substring(1, 3);
                        TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "daytime_daysTs=="+daytime_daysTs);
                    } else {
                        daytime_daysTs = daytime_daysTs.substring(2, 4);
                    }
                    if (sales_day_tv != null) {
                        sales_day_tv.setText(day_year + getApplicationContext().getString(R.string.background_goods_year) +
                                daytime_M + getApplicationContext().getString(R.string.background_goods_month) +
                                daytime_daysTs + getApplicationContext().getString(R.string.background_goods_day));
                    }
                    DayData();
                    // When the selection is back on today, the button shows the today label and
                    // the next-day button is hidden.
                    if (CurrentTime == daytime) {
                        if (sales_day_tv != null) {
                            sales_day_tv.setText(R.string.background_todays);
                        }
                        if (sales_downday_bt != null) {
                            sales_downday_bt.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (v.getId() == R.id.sales_upweek_bt) {

            } else if (v.getId() == R.id.sales_downweek_bt) {

            } else if (v.getId() == R.id.sales_upmon_bt) {
                if (sales_downmon_bt != null) {
                    sales_downmon_bt.setVisibility(View.VISIBLE);
                }
                if (isFastClick()) {
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
                    return;
                }
                // selectmont only drives the label and the button limits; the month that is read
                // comes from ymCopy, which TT("A") moves back by one.
                selectmont -= 1;
                if (sales_mon_tv != null) {
                    sales_mon_tv.setText(day_year + getApplicationContext().getString(R.string.background_goods_year) +
                            selectmont + getApplicationContext().getString(R.string.background_goods_month));
                }
                TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "selectmont"+selectmont);
                // Month 1 is the lowest month the buttons reach, so the previous-month button is
                // hidden there.
                if (selectmont <= 1) {
                    if (sales_upmon_bt != null) {
                        sales_upmon_bt.setVisibility(View.INVISIBLE);
                    }
                }
                // The dialog shown here is the last one LodingYe made; MSG_MONTH closes it again.
                if (null != mSalesDataDialog) {
                    mSalesDataDialog.show();
                }
                TT("A", 11);
            } else if (v.getId() == R.id.sales_downmon_bt) {
                if (sales_upmon_bt != null) {
                    sales_upmon_bt.setVisibility(View.VISIBLE);
                }
                if (isFastClick()) {
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
                    return;
                }
                // selectmont does not go past the current month. When it reaches it, the label
                // shows the current-month text and the next-month button is hidden.
                if (months != selectmont) {
                    selectmont += 1;
                    if (sales_mon_tv != null) {
                        sales_mon_tv.setText(day_year + getApplicationContext().getString(R.string.background_goods_year) +
                                selectmont + getApplicationContext().getString(R.string.background_goods_month));
                    }
                    if (months == selectmont) {
                        if (sales_mon_tv != null) {
                            sales_mon_tv.setText(R.string.background_month);
                        }
                        if (sales_downmon_bt != null) {
                            sales_downmon_bt.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (null != mSalesDataDialog) {
                    mSalesDataDialog.show();
                }
                // TT("B") moves ymCopy forward by one and reads that month.
                TT("B", 11);
            } else if (v.getId() == R.id.sales_upyear_tv) {
                if (sales_downyear_tv != null) {
                    sales_downyear_tv.setVisibility(View.VISIBLE);
                }
                if (isFastClick()) {
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
                    return;
                }
                // All year accumulators are reset here, because DsalesJson only adds to them and
                // the year pass starts with kk at 0.
                yearsl = 0;
                yearxl = new BigDecimal(String.valueOf(0));
                monz_wxxl = new BigDecimal(String.valueOf(0));
                monz_zfbxl = new BigDecimal(String.valueOf(0));
                monz_xjxl = new BigDecimal(String.valueOf(0));
                monz_skxl = new BigDecimal(String.valueOf(0));
                monz_qita = new BigDecimal(String.valueOf(0));
                selectyearCopy = selectyearCopy - 1;
                if (sales_year_tv != null) {
                    sales_year_tv.setText(selectyearCopy + getApplicationContext().getString(R.string.background_goods_year));
                }
                // 2019 is the lowest year; there the previous-year button is hidden.
                if (selectyearCopy <= 2019) {
                    if (sales_upyear_tv != null) {
                        sales_upyear_tv.setVisibility(View.INVISIBLE);
                    }
                }
                if (null != mSalesDataDialog) {
                    mSalesDataDialog.show();
                }
                yearM_number = 1;
                // atype 1 runs the year pass for the new selectyearCopy; "Z" skips the month and
                // all-years branches.
                TT("Z", 1);
            } else if (v.getId() == R.id.sales_downyear_tv) {
                if (sales_upyear_tv != null) {
                    sales_upyear_tv.setVisibility(View.VISIBLE);
                }
                if (isFastClick()) {
                    TcnLog.getInstance().LoggerDebug("Background", TAG, "m_ButtonClickListener", "\u6162\u70b9\u70b9\u51fb"+daytimeStriMon);
                    return;
                }
                yearsl = 0;
                yearxl = new BigDecimal(String.valueOf(0));
                monz_wxxl = new BigDecimal(String.valueOf(0));
                monz_zfbxl = new BigDecimal(String.valueOf(0));
                monz_xjxl = new BigDecimal(String.valueOf(0));
                monz_skxl = new BigDecimal(String.valueOf(0));
                monz_qita = new BigDecimal(String.valueOf(0));
                // The year moves forward only while it is before the current year. At the current
                // year the next-year button is hidden.
                if (selectyearCopy != yearCopy) {
                    selectyearCopy = selectyearCopy + 1;
                    if (sales_year_tv != null) {
                        sales_year_tv.setText(selectyearCopy + getApplicationContext().getString(R.string.background_goods_year));
                    }
                    if (selectyearCopy == yearCopy) {
                        if (sales_year_tv != null) {
                            sales_year_tv.setText(selectyearCopy + getApplicationContext().getString(R.string.background_goods_year));
                        }
                        if (sales_downyear_tv != null) {
                            sales_downyear_tv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (null != mSalesDataDialog) {
                    mSalesDataDialog.show();
                }

                yearM_number = 1;
                // atype 2 runs the year pass for selectyearCopy, which is unchanged if it was
                // already the current year.
                TT("Z", 2);
            }
        }
    }
}
