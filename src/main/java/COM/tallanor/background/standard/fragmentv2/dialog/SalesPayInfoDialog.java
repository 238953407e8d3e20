/*
 * Shows a full-screen dialog that breaks down the payment amounts of one sale. The constructor
 * inflates the layout, binds every row and label view, and fills the labels with skin strings.
 * show(list, yingshou, saleData) then displays the dialog and walks the SalesDetailsInfos entries
 * by their type code, summing some categories and keeping the latest positive price for others.
 * The resulting totals decide which rows become visible and what they read, always cut to two
 * decimals by formatDot. At the end, the ship result and pay method from SalesInfoTotalSmart can
 * override several of the displayed amounts.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.bcomm.sale.SalesInfoTotalSmart;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfos;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class SalesPayInfoDialog extends Dialog {

    private Context mContext;

    private static final String TAG = "SalesPayInfoDialog";

    private LinearLayout ll_yingshou;
    private LinearLayout ll_shishou;
    private LinearLayout ll_cash;
    private LinearLayout ll_shangbiyue;
    private LinearLayout ll_yingtui;
    private LinearLayout ll_shitui;
    private LinearLayout ll_yue;

    private TextView tv_close;
    private TextView text_title;
    private TextView text_yingshou;
    private TextView tv_yingshou;
    private TextView text_shangbiyue;
    private TextView tv_shangbiyue;
    private TextView text_shishou;
    private TextView tv_shishou;
    private TextView empty_cash;
    private TextView tv_paper;
    private TextView tv_coin;
    private TextView text_yingtui;
    private TextView tv_yingtui;
    private TextView text_shitui;
    private TextView tv_shitui;
    private TextView text_yue;
    private TextView tv_yue;

    /**
     * init must run before viewStringSkin, because the label setters there use the views that init
     * looks up.
     */
    public SalesPayInfoDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        init(mContext);
        viewStringSkin();
    }

    /**
     * Only the fixed captions are set here; the amount views get their text in show(list,
     * yingshou, saleData).
     */
    private void viewStringSkin() {
        text_title.setText(getStringSkin(R.string.background_sales_jiaoyi_mingxi));
        tv_close.setText(getStringSkin(R.string.background_coffee_close));

        text_shangbiyue.setText(getStringSkin(R.string.background_sales_shangbiyue));
        text_yingshou.setText(getStringSkin(R.string.background_sales_yingshou_jine));
        text_shishou.setText(getStringSkin(R.string.background_sales_shishou_jine));
        tv_paper.setText(getStringSkin(R.string.background_sales_paper));
        tv_coin.setText(getStringSkin(R.string.background_sales_coin));
        text_yingtui.setText(getStringSkin(R.string.background_sales_yingtui_jine));
        text_shitui.setText(getStringSkin(R.string.background_sales_shitui_jine));
        text_yue.setText(getStringSkin(R.string.background_sales_yue));
    }

    private void init(Context context) {

        // The content view has to be set before the findViewById calls below, since they search
        // this inflated layout.
        setContentView(View.inflate(context, R.layout.dialog_sales_pay_info_layout, null));

        tv_close = findViewById(R.id.tv_close);
        text_title = findViewById(R.id.text_title);

        text_yingshou = findViewById(R.id.text_yingshou);
        tv_yingshou = findViewById(R.id.tv_yingshou);
        text_shishou = findViewById(R.id.text_shishou);
        tv_shishou = findViewById(R.id.tv_shishou);
        empty_cash = findViewById(R.id.empty_cash);
        tv_paper = findViewById(R.id.tv_paper);
        tv_coin = findViewById(R.id.tv_coin);
        text_shangbiyue = findViewById(R.id.text_shangbiyue);
        tv_shangbiyue = findViewById(R.id.tv_shangbiyue);

        text_yingtui = findViewById(R.id.text_yingtui);
        tv_yingtui = findViewById(R.id.tv_yingtui);
        text_shitui = findViewById(R.id.text_shitui);
        tv_shitui = findViewById(R.id.tv_shitui);
        text_yue = findViewById(R.id.text_yue);
        tv_yue = findViewById(R.id.tv_yue);

        ll_yingshou = findViewById(R.id.ll_yingshou);
        ll_shishou = findViewById(R.id.ll_shishou);
        ll_cash = findViewById(R.id.ll_cash);
        ll_shangbiyue = findViewById(R.id.ll_shangbiyue);

        ll_yingtui = findViewById(R.id.ll_yingtui);
        ll_shitui = findViewById(R.id.ll_shitui);
        ll_yue = findViewById(R.id.ll_yue);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Makes the window fill the screen, centered, with a light 0.2 dim behind it, and a
        // fade-in animation taken from the Resources helper.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        lp.dimAmount = 0.2f;

        dialogWindow.setAttributes(lp);
    }

    /**
     * These two fields are set on each call to show(list, yingshou, saleData) and are only read
     * inside that method.
     */
    ArrayList<SalesDetailsInfos> mList;
    SalesInfoTotalSmart mSmart = null;

    @Override
    public void show() {
        super.show();
    }

    /**
     * A null list returns before the dialog is shown; an empty list still shows it, with every
     * accumulated total left at zero.
     */
    public void show(ArrayList<SalesDetailsInfos> list, String yingshou, SalesInfoTotalSmart saleData) {
        if (list == null) {
            return;
        }
        // The dialog is made visible first and its views are filled afterwards, on the same call.
        show();
        mSmart = saleData;
        mList = list;
        tv_yingshou.setText(yingshou);

        // Every total starts at scale 2; formatDot leaves "0.00" unchanged, and later checks use
        // compareTo, so scale does not affect them.
        BigDecimal shishouTotal = new BigDecimal("0.00");
        shishouTotal = formatDot(shishouTotal);


        BigDecimal shangbiyueTotal = new BigDecimal("0.00");
        shangbiyueTotal = formatDot(shangbiyueTotal);

        BigDecimal coinTotal = new BigDecimal("0.00");
        coinTotal = formatDot(coinTotal);

        BigDecimal paperTotal = new BigDecimal("0.00");
        paperTotal = formatDot(paperTotal);

        BigDecimal reStartcoinTotal = new BigDecimal("0.00");
        reStartcoinTotal = formatDot(reStartcoinTotal);

        BigDecimal yingtuiTotal = new BigDecimal("0.00");
        yingtuiTotal = formatDot(yingtuiTotal);

        BigDecimal shituiTotal = new BigDecimal("0.00");
        shituiTotal = formatDot(shituiTotal);

        BigDecimal yueTotal = new BigDecimal("0.00");
        yueTotal = formatDot(yueTotal);

        BigDecimal qitaTotal = new BigDecimal("0.00");
        qitaTotal = formatDot(qitaTotal);

        // Each entry's price string is parsed as a BigDecimal inside its own try, so a bad price
        // is logged and skipped without stopping the loop.
        for (int i = 0; i < mList.size(); i++) {
            SalesDetailsInfos data = mList.get(i);


            TcnLog.getInstance().LoggerInfo(TAG, TAG,
                    TAG, "收入详情 " + i + " " + data.toString());
            // For types 1, 4 and 5 the total is replaced, not summed: prices "2.00" then "3.00"
            // leave 3.00, and a later "0" or negative price leaves the earlier value in place.
            if (data.getType() == 1) {// 上笔余额
                try {
                    if (new BigDecimal(data.getPrice()).compareTo(new BigDecimal("0")) > 0) {
                        shangbiyueTotal = new BigDecimal(data.getPrice());
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "上笔余额格式化错误 \n" + e.toString());
                }
            } else if (data.getType() == 2) {// 硬币
                // Types 2, 3, 6 and 7 accumulate: coin prices "1.00" and "0.50" give coinTotal
                // 1.50. Negative values are added as well. Entries with any other type code are
                // ignored.
                try {
                    coinTotal = coinTotal.add(new BigDecimal(data.getPrice()));
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "硬币格式化错误 \n" + e.toString());
                }
            } else if (data.getType() == 3) {// 纸币
                try {
                    paperTotal = paperTotal.add(new BigDecimal(data.getPrice()));
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "纸币格式化错误 \n" + e.toString());
                }
            } else if (data.getType() == 4) {// 应退
                try {
                    if (new BigDecimal(data.getPrice()).compareTo(new BigDecimal("0")) > 0) {
                        yingtuiTotal = new BigDecimal(data.getPrice());
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "应退格式化错误 \n" + e.toString());
                }
            } else if (data.getType() == 5) {// 实退
                try {
                    if (new BigDecimal(data.getPrice()).compareTo(new BigDecimal("0")) > 0) {
                        shituiTotal = new BigDecimal(data.getPrice());
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "实退格式化错误 \n" + e.toString());
                }
            } else if (data.getType() == 7) {// 重启吞币
                try {
                    reStartcoinTotal = reStartcoinTotal.add(new BigDecimal(data.getPrice()));
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "重启吞币格式化错误 \n" + e.toString());
                }
            } else if (data.getType() == 6) {// 其他货币
                try {
                    qitaTotal = qitaTotal.add(new BigDecimal(data.getPrice()));
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(TAG, TAG,
                            TAG, "其他格式化错误 \n" + e.toString());
                }
            }
        }

        // With yingtuiTotal 5.00 and shituiTotal 3.00, yueTotal becomes 2.00. It is shown only
        // when yingtuiTotal is positive.
        yueTotal = yingtuiTotal.subtract(shituiTotal);

        // Rows here are only ever switched to VISIBLE; apart from ll_yue further down, nothing in
        // this method hides a row.
        if (shangbiyueTotal.compareTo(BigDecimal.ZERO) > 0) {
            ll_shangbiyue.setVisibility(View.VISIBLE);
            tv_shangbiyue.setVisibility(View.VISIBLE);
            tv_shangbiyue.setText(formatDot(shangbiyueTotal).toString());
        }


        // 硬币和纸币都显示
        if (coinTotal.compareTo(BigDecimal.ZERO) > 0) {
            // ll_cash appears if either coins or notes are positive. Each positive amount is shown
            // after its caption and added into shishouTotal.
            ll_cash.setVisibility(View.VISIBLE);
            tv_coin.setVisibility(View.VISIBLE);
            tv_coin.setText(getStringSkin(R.string.background_sales_coin) + formatDot(coinTotal).toString());
            shishouTotal = shishouTotal.add(coinTotal);
        }

        if (paperTotal.compareTo(BigDecimal.ZERO) > 0) {
            ll_cash.setVisibility(View.VISIBLE);
            tv_paper.setVisibility(View.VISIBLE);
            tv_paper.setText(getStringSkin(R.string.background_sales_paper) + formatDot(paperTotal).toString());
            shishouTotal = shishouTotal.add(paperTotal);
        }

        // Type 7 amounts count toward shishouTotal but get no row of their own.
        if (reStartcoinTotal.compareTo(BigDecimal.ZERO) > 0) {
            shishouTotal = shishouTotal.add(reStartcoinTotal);
        }

        // The yingtui, shitui and yue rows appear together, and only when yingtuiTotal is
        // positive.
        if (yingtuiTotal.compareTo(BigDecimal.ZERO) > 0) {
            ll_yingtui.setVisibility(View.VISIBLE);
            tv_yingtui.setVisibility(View.VISIBLE);
            tv_yingtui.setText(formatDot(yingtuiTotal).toString());

            ll_shitui.setVisibility(View.VISIBLE);
            tv_shitui.setVisibility(View.VISIBLE);
            tv_shitui.setText(formatDot(shituiTotal).toString());

            ll_yue.setVisibility(View.VISIBLE);
            tv_yue.setVisibility(View.VISIBLE);
            tv_yue.setText(formatDot(yueTotal).toString());

        }

        // qitaTotal is never added to shishouTotal. Its text in tv_shishou stands only if
        // shishouTotal stays zero and ship result "3" does not apply, since both of those
        // overwrite the same view.
        if (qitaTotal.compareTo(BigDecimal.ZERO) > 0) {
            tv_shishou.setText(formatDot(qitaTotal).toString());
        }

        // The collected cash total, e.g. coins 1.50 plus notes 5.00 gives 6.50, replaces whatever
        // qitaTotal put in tv_shishou.
        if (shishouTotal.compareTo(BigDecimal.ZERO) > 0) {
            ll_shishou.setVisibility(View.VISIBLE);
            tv_shishou.setVisibility(View.VISIBLE);
            tv_shishou.setText(formatDot(shishouTotal).toString());
        }
        Log.e(TAG, "show: " + qitaTotal);

        // Ship result "3" zeroes the yingshou text and shows the whole collected total as yingtui,
        // with shitui and yue at 0.00. This happens regardless of the earlier yingtui checks.
        if ("3".equals(mSmart.getShipResult())) {
            tv_yingshou.setText(formatDot(new BigDecimal("0.00")).toString());
            tv_shishou.setText(formatDot(shishouTotal).toString());

            ll_yingtui.setVisibility(View.VISIBLE);
            tv_yingtui.setVisibility(View.VISIBLE);
            tv_yingtui.setText(formatDot(shishouTotal).toString());

            ll_shitui.setVisibility(View.VISIBLE);
            tv_shitui.setVisibility(View.VISIBLE);
            tv_shitui.setText(formatDot(new BigDecimal("0.00")).toString());

            ll_yue.setVisibility(View.VISIBLE);
            tv_yue.setVisibility(View.VISIBLE);
            tv_yue.setText(formatDot(new BigDecimal("0.00")).toString());
        } else if ("1".equals(mSmart.getShipResult()) && !"0".equals(mSmart.getPaymedthods()) && !"1".equals(mSmart.getPaymedthods())) {
            yingtuiTotal = new BigDecimal(yingshou);
            ll_yingtui.setVisibility(View.VISIBLE);
            tv_yingtui.setVisibility(View.VISIBLE);
            tv_yingtui.setText(formatDot(yingtuiTotal).toString());

            shituiTotal = new BigDecimal(yingshou);
            ll_shitui.setVisibility(View.VISIBLE);
            tv_shitui.setVisibility(View.VISIBLE);
            tv_shitui.setText(formatDot(shituiTotal).toString());

            ll_yue.setVisibility(View.GONE);
        }

        // The logged yingtuiTotal and shituiTotal reflect the overrides above, but yueTotal is
        // still the value computed from the list.
        TcnLog.getInstance().LoggerInfo(TAG, TAG,
                TAG, "收入详情 统计 " +
                        " shishouTotal " + shishouTotal.toString() +
                        " shangbiyueTotal " + shangbiyueTotal.toString() +
                        " coinTotal " + coinTotal.toString() +
                        " paperTotal " + paperTotal.toString() +
                        " yingtuiTotal " + yingtuiTotal.toString() +
                        " shituiTotal " + shituiTotal.toString() +
                        " yueTotal " + yueTotal.toString() +
                        " qitaTotal " + qitaTotal.toString() +
                        " yingshou " + yingshou);
    }

    /**
     * RoundingMode.DOWN truncates toward zero rather than rounding: 1.239 becomes 1.23 and -1.239
     * becomes -1.23.
     */
    public BigDecimal formatDot(BigDecimal a) {
        return a.setScale(2, RoundingMode.DOWN);
    }

    /**
     * 获取皮肤对应的字符串
     */
    protected String getStringSkin(final int id) {
        // Resolves the string against the dialog's own context from getContext(), not the stored
        // mContext.
        return SkinUtil.getSkinString(getContext(), id);
    }

}
