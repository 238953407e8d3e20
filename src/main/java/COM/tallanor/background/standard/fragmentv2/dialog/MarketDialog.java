/*
 * Shows a full-screen dialog for editing a marketing plan in one of two modes: plain discount or
 * time-limited discount. The constructor builds the views, loads the plan JSON from a
 * mode-specific file under external storage (or creates a default plan with one blank entry), and
 * then fills in the labels. All clicks go through onClick, which can switch the plan type, add
 * entries up to three, pick or clear start and end times, and choose the rounding method. On
 * confirm, saveData validates and normalizes every entry, stores the rounding flag, writes the
 * JSON back to the same file and passes it to the board controller. Entry keys are the mode's
 * prefix plus a free number from 1 to 3, handed out from the shared keyList pool.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.operations.adapter.MarketAdapter;
import com.tallanor.background.standard.util.MarketingBean;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog is its own click listener, so every view registered in initView is handled by
 * onClick.
 */
public class MarketDialog extends Dialog implements View.OnClickListener {

    private final static Logger log = LoggerFactory.getLogger(MarketDialog.class);

    /**
     * Logging tag used by logx and by the save-path error message.
     */
    private String TAG = "MarketDialog";
    private Context mContext;
    private RecyclerView recyclerView;

    private TextView tv_activity_mode;
    private TextView activity_name;
    private TextView tv_market_mode;
    private TextView tv_market_mode_name;
    private ImageView market_setting_cancel;
    private ImageView iv_activity_change;
    private ImageView iv_time_reset;
    private TextView tv_add_preferential;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private Button btn_sure;
    private TextView tv_dash;
    private TextView tv_activity_time;
    private TextView tv_title;
    private TextView tv_decimal_rounding_method;
    private RadioButton rb_rounding;
    private RadioButton rb_rounded_up;
    private MarketAdapter adapter;
    private MarketingBean marketingBean;
    private TimePickerDialog mTimePickerDialog;

    /**
     * Plan name stored in discount mode; setViewSkin compares the loaded name with it to pick the
     * title.
     */
    private final String ZK_MARKET = "market_zk"; //折扣
    /**
     * Key prefix in discount mode, so entry keys read discount1, discount2 or discount3.
     */
    private final String ZK_MARKET_DISCOUNT = "discount"; //折扣
    private final String XSZK_MARKET_DISCOUNT = "tdiscount"; //限时折扣
    /**
     * Plan name stored in time-limited mode.
     */
    private final String XSZK_MARKET = "market_xszk"; //限时折扣

    /**
     * initData treats any value other than 1 as the time-limited file, while saveData runs the
     * time checks only when the value is exactly 2.
     */
    private int marketMode; //1折扣 2限时折扣
    /**
     * true means rounded up and false means rounding; radio clicks change it here, and only
     * saveData persists it.
     */
    private boolean marketRoundingMethod;

    public MarketDialog(Context context, int marketMode) {
        super(context, com.tallanor.bcomm.R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        this.marketMode = marketMode;

        // The order matters: initData needs the views from initView, and setViewSkin reads the
        // marketingBean that initData creates.
        initView();
        initData();
        setViewSkin();

        // Stretches the window to fill the screen, extends it into a display cutout on Android P
        // and later, and clears the navigation bar colour.
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Dims whatever is behind the dialog only lightly.
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);

        // Runs after the layout exists, so the found views can be resized.
        setTextViewSize(tv_activity_mode,activity_name,tv_activity_time,tv_start_time,tv_dash,tv_end_time,tv_decimal_rounding_method,tv_market_mode,tv_market_mode_name,tv_add_preferential,btn_sure);
    }

    public void setTextViewSize(TextView... textViews){
        // For any background language other than "zh", these labels are set to 18 (scaled pixels,
        // the default unit for setTextSize with a float); null views are skipped.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            for (TextView textView : textViews) {
                if (textView != null) {
                    textView.setTextSize(18);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Inflated without a parent; every later findViewById call depends on this content view.
        setContentView(View.inflate(mContext, R.layout.market_dialog_layout, null));
        recyclerView = findViewById(R.id.rcv);
        tv_activity_mode = findViewById(R.id.tv_activity_mode);
        activity_name = findViewById(R.id.activity_name);
        tv_market_mode = findViewById(R.id.tv_market_mode);
        tv_market_mode_name = findViewById(R.id.tv_market_mode_name);
        market_setting_cancel = findViewById(R.id.market_setting_cancel);
        iv_activity_change = findViewById(R.id.iv_activity_change);
        iv_time_reset = findViewById(R.id.iv_time_reset);
        tv_add_preferential = findViewById(R.id.tv_add_preferential); //增加优惠
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);

        btn_sure = findViewById(R.id.btn_sure);
        tv_dash = findViewById(R.id.tv_dash);
        tv_activity_time = findViewById(R.id.tv_activity_time);
        tv_title = findViewById(R.id.tv_title);
        tv_decimal_rounding_method = findViewById(R.id.tv_decimal_rounding_method);
        rb_rounding = findViewById(R.id.rb_rounding);
        rb_rounded_up = findViewById(R.id.rb_rounded_up);

        // All of these route to onClick, which tells them apart by view id.
        tv_market_mode_name.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        market_setting_cancel.setOnClickListener(this);
        iv_activity_change.setOnClickListener(this);
        iv_time_reset.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_add_preferential.setOnClickListener(this);
        rb_rounding.setOnClickListener(this);
        rb_rounded_up.setOnClickListener(this);

    }

    /**
     * Set by initData to the file for the current mode; saveData writes back to the same path and
     * refuses to save if it is empty.
     */
    private String infoPath;

    @SuppressLint("SetTextI18n")
    private void saveData() {
        // Takes the entries from the adapter so that edits typed into the rows are included before
        // validation.
        marketingBean.setMarketInfos(adapter.getData());
        logx("保存数据 marketingBean = " + marketingBean.toString());

        // Only the time-limited mode needs both times; the toast and return leave the dialog open.
        if (marketMode == 2) {
            if (marketingBean.getStartTime() == null) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_start_time_tips));
                return;
            }

            if (marketingBean.getEndTime() == null) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_end_time_tips));
                return;
            }

            // Both times are epoch-second strings; equal times pass and only an end before the
            // start is rejected.
            if (Long.parseLong(marketingBean.getEndTime()) < Long.parseLong(marketingBean.getStartTime())) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_end_time_greater_than_start_time));
                return;
            }
        }

        // Entries are rewritten in place as the loop goes, so entries before a failing one are
        // already normalized when the method returns.
        for (int i = 0; i < marketingBean.getMarketInfos().size(); i++) {
            MarketingBean.marketInfo marketInfo = marketingBean.getMarketInfos().get(i);

            // The empty check comes first, so isNumber is never given an empty value.
            if (TextUtils.isEmpty(marketInfo.getDiscount()) || TextUtils.isEmpty(marketInfo.getSatisfy())
                    || !isNumber(marketInfo.getDiscount()) || !isNumber(marketInfo.getSatisfy())) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_info_tips));
                return;
            }

            // The threshold must be strictly positive; for example, "0" or "-1" is rejected.
            if (new BigDecimal(marketInfo.getSatisfy()).compareTo(new BigDecimal("0")) <= 0) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_activity_info_error_01));
                return;
            }
            //减免
            if (marketInfo.getWay() == 2) {
                // Way 2 is a reduction: the threshold must be larger than the amount taken off, so
                // satisfy 10 with discount 10 is rejected and satisfy 10 with discount 3 passes.
                if (new BigDecimal(marketInfo.getSatisfy()).compareTo(new BigDecimal(marketInfo.getDiscount())) <= 0) {
                    TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_activity_info_error_02));
                    return;
                }
            } else {
                // Every other way needs a discount above 0 and no more than 100; 0 fails, 100
                // passes, 100.5 fails.
                if (new BigDecimal(marketInfo.getDiscount()).compareTo(new BigDecimal("0")) <= 0) {
                    TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_activity_info_error_03));
                    return;
                }

                if (new BigDecimal(marketInfo.getDiscount()).compareTo(new BigDecimal("100")) > 0) {
                    TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.market_activity_info_error_04));
                    return;
                }
            }

            // Normalizes both numbers only after they have passed validation.
            marketInfo.setSatisfy(formatDecimalString(marketInfo.getSatisfy()));
            marketInfo.setDiscount(formatDecimalString(marketInfo.getDiscount()));
        }

        // The rounding flag is saved before the file is written, so it is kept even when the write
        // below fails.
        TcnShareUseData.getInstance().setMarketRoundingMethod(marketRoundingMethod);

        Gson gson = new Gson();
        // The whole bean, including the type, name, times and entries, becomes the JSON stored in
        // the file.
        String marketPlanString = gson.toJson(marketingBean);
        if (!TextUtils.isEmpty(infoPath)) {
            // Only a successful write pushes the plan to the board and closes the dialog; a failed
            // write keeps the dialog open.
            boolean dataB = TcnUtility.saveJsonStringToFile(marketPlanString, infoPath);
            if (dataB) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.soup_save_success));
                TcnBoardIF.getInstance().changeSlotMarket(marketPlanString);
                dismiss();
            } else {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.soup_save_fail));
            }
        } else {
            TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.soup_save_fail));
            // Logs the empty path so the failed save can be traced.
            TcnBoardIF.getInstance().LoggerInfo(TAG, "路径错误 infoPath = " + infoPath);
        }


    }

    /**
     * Returns a number string with at most two decimals and no trailing zeros; when parsing
     * throws, it returns the input instead.
     */
    public static String formatDecimalString(String input) {
        String result = "";
        try {
            // 检查输入字符串是否以小数点开始，如果是，则在前面添加一个0
            if (input.startsWith(".")) {
                // For example, ".5" becomes "0.5" so that BigDecimal and the checks below see a
                // leading digit.
                input = "0" + input;
            }

            // 如果字符串包含小数点，则检查小数点后的位数
            if (input.contains(".")) {
                int decimalIndex = input.indexOf(".");
                // True only when exactly two digits follow the point, for example "3.14" with the
                // point at 1 and a length of 4.
                if (decimalIndex + 2 == input.length() - 1) {
                    // 如果小数点后刚好有两位，直接使用输入字符串
                    result = input;
                } else {
                    // 否则截取到小数点后两位
                    result = input.substring(0, decimalIndex + 3);
                }
            } else {
                // 如果没有小数点，则直接使用输入字符串
                result = input;
            }

            // stripTrailingZeros turns "2.50" into "2.5", and toPlainString keeps "10" from being
            // shown as "1E+1".
            return new BigDecimal(result).stripTrailingZeros().toPlainString();

        } catch (Exception e) {
            // The error is logged, and control falls through to return the input, which may
            // already carry the added leading zero.
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerInfo("Marekt", "e = " + e);
        }


        return input;
    }

    /**
     * Accepts anything BigDecimal can parse, which includes forms such as "-2" and "1e3".
     */
    private static boolean isNumber(String s) {
        try {
            new BigDecimal(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Pool of key numbers not yet in use; getMarketInfo takes from the front, and BeginKeyList or
     * a mode switch refills it.
     */
    private List<Integer> keyList = new ArrayList<>();
    /**
     * Set by initData to the prefix for the current mode, before any key is built.
     */
    private String keyPrefix = "";

    @SuppressLint("SetTextI18n")
    private void setViewSkin() {
        if (null != tv_activity_mode) {
            tv_activity_mode.setText(SkinUtil.getSkinString(mContext,R.string.activity_mode));
        }

        if (null != activity_name) {
            // The title and the activity name share the same string, chosen by whether the loaded
            // plan carries the discount-mode name.
            if (marketingBean != null && marketingBean.getName().equals(ZK_MARKET)) {
                activity_name.setText(SkinUtil.getSkinString(mContext,R.string.bstand_slot_stock_set_sw_hint10));
                tv_title.setText(SkinUtil.getSkinString(mContext,R.string.bstand_slot_stock_set_sw_hint10));
            } else {
                activity_name.setText(SkinUtil.getSkinString(mContext,R.string.slot_hd_title2));
                tv_title.setText(SkinUtil.getSkinString(mContext,R.string.slot_hd_title2));
            }
        }

        if (null != tv_market_mode) {
            tv_market_mode.setText(SkinUtil.getSkinString(mContext,R.string.market_mode));
        }

        if (null != tv_market_mode_name) {
            if (marketingBean != null) {
                // Type 1 shows full discount and type 2 shows full reduction; any other value
                // leaves the text unchanged.
                if (marketingBean.getMarkerType() == 1) {
                    tv_market_mode_name.setText(SkinUtil.getSkinString(mContext,R.string.full_discount));
                } else if (marketingBean.getMarkerType() == 2) {
                    tv_market_mode_name.setText(SkinUtil.getSkinString(mContext,R.string.full_reduction));
                }
            }
        }

        if (tv_add_preferential != null) {
            tv_add_preferential.setText(SkinUtil.getSkinString(mContext,R.string.add_preferential));
        }

        if (tv_decimal_rounding_method != null) {
            tv_decimal_rounding_method.setText(SkinUtil.getSkinString(mContext,R.string.decimal_rounding_method));
        }

        if (rb_rounding != null) {
            rb_rounding.setText(SkinUtil.getSkinString(mContext,R.string.to_rounding));
        }

        if (rb_rounded_up != null) {
            rb_rounded_up.setText(SkinUtil.getSkinString(mContext,R.string.rounded_up));
        }

        if (btn_sure != null) {
            btn_sure.setText(SkinUtil.getSkinString(mContext,R.string.background_backgroound_ensureof));
        }

        if (tv_activity_time != null) {
            tv_activity_time.setText(SkinUtil.getSkinString(mContext,R.string.market_time));
        }

        // These views are visible only in time-limited mode; the stored epoch seconds are turned
        // back into display text.
        if (tv_start_time != null && tv_start_time.getVisibility() == View.VISIBLE) {
            String startTime = marketingBean.getStartTime();
            if (startTime != null) {
                tv_start_time.setText(timestampToDateTime(Long.parseLong(startTime)));
            }
        }

        if (tv_end_time != null && tv_end_time.getVisibility() == View.VISIBLE) {
            String endTime = marketingBean.getEndTime();
            if (endTime != null) {
                tv_end_time.setText(timestampToDateTime(Long.parseLong(endTime)));
            }
        }

    }

    private void initData() {
        // Each mode reads and writes its own file in the TcnFolder directory under external
        // storage.
        String rootPath = Utils.getExternalStorageDirectory();
        String json = null;
        String marketName;
        int type = 0;
        if (marketMode == 1) {
            infoPath = rootPath + "/TcnFolder/market_zk.txt";
            keyPrefix = ZK_MARKET_DISCOUNT;
            json = TcnUtility.readJsonStringFromFile(infoPath);
            // true hides the time row in plain discount mode; false shows it for the time-limited
            // mode.
            hintZKTime(true);
            marketName = ZK_MARKET;
            type = 1;
        } else {
            infoPath = rootPath + "/TcnFolder/market_xszk.txt";
            keyPrefix = XSZK_MARKET_DISCOUNT;
            json = TcnUtility.readJsonStringFromFile(infoPath);
            hintZKTime(false);
            marketName = XSZK_MARKET;
            type = 2;
        }

        // A null result, meaning the file was not read, leads to a fresh default plan instead of
        // parsing.
        if (null != json) {
            Gson gson = new Gson();
            marketingBean = gson.fromJson(json, MarketingBean.class);
        } else {
            marketingBean = new MarketingBean();
            ArrayList<MarketingBean.marketInfo> marketInfos = new ArrayList<>();
            marketingBean.setName(marketName);
            marketingBean.setType(type);
            marketingBean.setMarkerType(1);
            // getMarketInfo reads the marker type, so setMarkerType must come first; with keyList
            // empty, it builds the pool and takes number 1.
            marketInfos.add(getMarketInfo());
            marketingBean.setMarketInfos(marketInfos);
            // A new time-limited plan starts with no times, so the user must pick both before
            // saveData accepts it.
            if (type == 2) {
                marketingBean.setStartTime(null);
                marketingBean.setEndTime(null);
            }
        }

        // Sets the radio pair from the stored flag: true checks rounded up, false checks rounding.
        marketRoundingMethod = TcnShareUseData.getInstance().getMarketRoundingMethod();
        if (marketRoundingMethod) {
            rb_rounding.setChecked(false);
            rb_rounded_up.setChecked(true);
        } else {
            rb_rounding.setChecked(true);
            rb_rounded_up.setChecked(false);
        }

        logx("initData marketingBean = " + marketingBean.toString());

        adapter = new MarketAdapter();
        // After a row is deleted, the pool is rebuilt so the deleted key number can be used again,
        // and the keyboard is closed.
        adapter.createAdapter(mContext,marketingBean.getMarketInfos(), new MarketAdapter.DeleteListener() {
            @Override
            public void setList(List<MarketingBean.marketInfo> list, boolean isDelete) {
                if (isDelete) {
                    BeginKeyList();
                    hideKeyboard(tv_market_mode);
                }
            }
        });
        // A one-column grid gives a plain vertical list of entries.
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(linearLayoutManager1);
        recyclerView.setAdapter(adapter);

    }

    private void hintZKTime(boolean isShow) {
        // Every time control shares the same visibility, so the row appears or disappears as a
        // whole.
        tv_activity_time.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_start_time.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_end_time.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_dash.setVisibility(isShow ? View.GONE : View.VISIBLE);
        iv_time_reset.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the free key numbers 1 to 3 by dropping those already used by entries whose key
     * starts with keyPrefix. It clears keyList first and then refills it.
     */
    private void BeginKeyList() {
        // Starts from the full set 1, 2 and 3, then removes the numbers the current entries
        // already use.
        keyList.clear();
        keyList.add(1);
        keyList.add(2);
        keyList.add(3);
        if (marketingBean != null) {
            List<MarketingBean.marketInfo> marketInfos = marketingBean.getMarketInfos();
            if (null != marketInfos) {
                for (int i = 0; i < marketInfos.size(); i++) {
                    String key = marketInfos.get(i).getKey();
                    // For example, with the prefix "discount", the key "discount2" gives "2", so 2
                    // is removed from the pool; keys with another prefix are skipped.
                    if (key.startsWith(keyPrefix)) {
                        String substring = key.substring(keyPrefix.length());
                        for (int j = 0; j < keyList.size(); j++) {
                            if (keyList.get(j) == Integer.valueOf(substring)) {
                                keyList.remove(j);
                            }
                        }
                    }
                }
            }
        }

        logx("BeginKeyList keyList = " + keyList.toString());
    }

    /**
     * Sends messages to the board controller's logger under this dialog's tag.
     */
    private void logx(String msg) {
        TcnBoardIF.getInstance().LoggerInfo(TAG, msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Handles each clickable view by its id.
        int i = v.getId();
        if (i == R.id.iv_activity_change || i == R.id.tv_market_mode_name) {
            // Switching the type throws away every entry, because each entry's way is copied from
            // the type when the entry is created.
            if (marketingBean.getMarkerType() == 1) {
                marketingBean.setMarkerType(2);
            } else {
                marketingBean.setMarkerType(1);
            }

            List<MarketingBean.marketInfo> marketInfos = marketingBean.getMarketInfos();
            marketInfos.clear();
            // Resets the pool by hand so the single new entry gets number 1.
            keyList.clear();
            keyList.add(1);
            keyList.add(2);
            keyList.add(3);
            marketInfos.add(getMarketInfo());
            setViewSkin();
            adapter.update();

        } else if (i == R.id.market_setting_cancel) {
            dismiss();

        } else if (i == R.id.tv_end_time) {
            showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
                @Override
                public void positiveListener() {
                    if (mTimePickerDialog == null) return;
                    // Seconds fixed at 59 make the end time cover the whole chosen minute, for
                    // example 09:05:59.
                    marketingBean.setEndTime(getSaveTime(tv_end_time, 59));
                }

                @Override
                public void negativeListener() {
                    tv_end_time.setText("");
                    tv_end_time.setHint(SkinUtil.getSkinString(mContext,com.tallanor.cpt_ui_res.R.string.background_discount_end_time));
                }
            });
        } else if (i == R.id.iv_time_reset) {
            // Clears both the display and the stored times, so saveData will again ask for them in
            // time-limited mode.
            tv_start_time.setText("");
            tv_end_time.setText("");
            marketingBean.setStartTime(null);
            marketingBean.setEndTime(null);
        } else if (i == R.id.tv_start_time) {
            showDatePickDialog(new TimePickerDialog.TimePickerDialogInterface() {
                @Override
                public void positiveListener() {
                    if (mTimePickerDialog == null) return;
                    // Seconds fixed at 0 make the start time begin the chosen minute, for example
                    // 09:05:00.
                    marketingBean.setStartTime(getSaveTime(tv_start_time, 0));
                }

                @Override
                public void negativeListener() {
                    tv_start_time.setText("");
                    tv_start_time.setHint(SkinUtil.getSkinString(mContext,com.tallanor.cpt_ui_res.R.string.background_discount_start_time));
                }
            });
        } else if (i == R.id.btn_sure) {
            // saveData decides on its own whether to dismiss, which happens only after a
            // successful write.
            saveData();
        } else if (i == R.id.tv_add_preferential) {
            hideKeyboard(tv_market_mode);
            // Three entries at most, matching the three key numbers in the pool.
            if (marketingBean.getMarketInfos().size() < 3) {
                marketingBean.getMarketInfos().add(getMarketInfo());
                adapter.update();
            } else {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext,R.string.add_preferential_num_beyond));
            }
        } else if (i == R.id.rb_rounding) {
            // Only the field changes here; the stored setting changes when saveData runs.
            marketRoundingMethod = false;
        } else if (i == R.id.rb_rounded_up) {
            marketRoundingMethod = true;
        }
    }

    @SuppressLint("SetTextI18n")
    private String getSaveTime(TextView textView, int second1) {
        // Reads the values from the picker created by the latest showDatePickDialog call.
        @SuppressLint("SimpleDateFormat") int month = mTimePickerDialog.getMonth();
        int day = mTimePickerDialog.getDay();
        int hour = mTimePickerDialog.getHour();
        int minite = mTimePickerDialog.getMinute();

        // Pads each part to two digits, for example month 3 becomes "03".
        String tmonth = month < 10 ? "0" + month + "" : month + "";
        String tday = day < 10 ? "0" + day + "" : day + "";
        String tHuor = hour < 10 ? "0" + hour + "" : hour + "";
        String tminite = minite < 10 ? "0" + minite + "" : minite + "";
        String second = String.valueOf(second1);
        second = second.length() == 1 ? "0" + second1 : second;


        // Builds the text shown in the view, in year-month-day hour:minute:second form.
        String pickerDate = mTimePickerDialog.getYear() + "" + "-" + "" + tmonth + "" + "-" + ""
                + tday + "" + " " + "" + tHuor + "" + ":" + "" + tminite + "" + ":" + "" + second + "";
        if (textView != null) {
            textView.setText(pickerDate);
        }

        // The saved value is epoch seconds as a string, and convertToTimestamp treats the month as
        // counting from 1.
        return String.valueOf(convertToTimestamp(mTimePickerDialog.getYear(),month,day,hour,minite,second1));
    }

    public void showDatePickDialog(TimePickerDialog.TimePickerDialogInterface listener) {
        // A new picker is made on every call, and the positive listeners read their values from
        // this instance.
        mTimePickerDialog = new TimePickerDialog(mContext);
        mTimePickerDialog.showDateAndTimePickerDialog(listener);
    }

    private MarketingBean.marketInfo getMarketInfo() {
        MarketingBean.marketInfo marketInfo = new MarketingBean.marketInfo();
        String key = "";
        // Fills the pool when it is empty; if every number is still in use, it stays empty and the
        // key stays "".
        if (keyList.size() <= 0) {
            BeginKeyList();
        }
        logx("keyList = " + keyList.toString());
        // Takes the first free number and removes it, for example the pool [2, 3] gives prefix +
        // "2" and leaves [3].
        for (int i = 0; i < keyList.size(); i++) {
            Integer integer = keyList.get(i);
            if (integer != null) {
                key = keyPrefix + integer;
                keyList.remove(i);
                break;
            }
        }

        marketInfo.setKey(key);
        marketInfo.setDiscount("");
        marketInfo.setSatisfy("");
        // A new entry starts blank and takes its way from the plan's current marker type.
        marketInfo.setWay(marketingBean.getMarkerType());
        return marketInfo;
    }

    public String timestampToDateTime(long timestamp) {
        // 将秒级别的时间戳转换为毫秒级别
        timestamp = timestamp * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(timestamp);
        return formatter.format(date);
    }

    public long convertToTimestamp(int year, int month, int day, int hour, int minute,int second) {
        // Starts from the current time in the default zone and overwrites every field; the
        // milliseconds are zeroed, so the division by 1000 is exact.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1); // 注意：月份是从 0 开始计数的，所以需要减去 1
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0); // 毫秒设置为0

        long milliseconds = calendar.getTimeInMillis();
        return milliseconds / 1000; // 将毫秒转换为秒
    }

    public void hideKeyboard(View view) {
        // Any view attached to the dialog's window works for this; callers pass tv_market_mode.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
