/*
 * Full-screen dialog that lists sales records in a SmartTable and shows amount and count totals
 * for cash, card, QR and other payments. The constructor must run init before viewStringSkin,
 * because init looks up the views that viewStringSkin writes to. show takes a prepared list, a
 * count summary and query parameters. It fills the table through showSmart, then works out
 * refunds: cash refunds are summed from a database query, while card, QR and other refunds are the
 * fail amounts in the summary. Gross totals are successful amounts plus refunds. Tapping a price
 * cell opens SalesPayInfoDialog; the export and clear buttons hand off to CallBack.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.R;
import com.tallanor.bcomm.sale.SalesInfoTotalSmart;
import com.tallanor.bcomm.sale.SalesInfoTotalSmartCount;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfos;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 交易记录的详情
 */
public class SalesSmartDialog extends Dialog {
    private static final String TAG = "SalesSmartDialog";
    /**
     * Always refers to this dialog; the clear button uses it to dismiss before calling the
     * callback.
     */
    private SalesSmartDialog mDialog;
    private SmartTable sales_data_recyclerview;
    private TextView text_title;
    private TextView tv_back;
    /**
     * Set by show, which casts the incoming List to ArrayList, so callers must pass an ArrayList.
     */
    private ArrayList<SalesInfoTotalSmart> mShowList;

    private TextView tv_zongjiaoyie;//总交易额

    private TextView tv_zongjiaoyie_cash;//现金
    private TextView tv_zongjiaoyie_card;//刷卡
    private TextView tv_zongjiaoyie_qr;//扫码
    private TextView tv_zongjiaoyie_other;//其他

    private TextView tv_zongjiaoyi_bishu;//笔数
    private TextView tv_zongjiaoyi_bishu_cash;//笔数
    private TextView tv_zongjiaoyi_bishu_card;//笔数
    private TextView tv_zongjiaoyi_bishu_qr;//笔数
    private TextView tv_zongjiaoyi_bishu_other;//笔数

    private TextView tv_zongchengjiaoe;//总交易成功

    private TextView tv_zongchengjiaoe_cash;//总交易成功 现金
    private TextView tv_zongchengjiaoe_card;//总交易成功 刷卡
    private TextView tv_zongchengjiaoe_qr;//总交易成功 QR
    private TextView tv_zongchengjiaoe_other;//总交易成功 其他

    private TextView tv_zongtuikuane;//退款
    private TextView tv_zongtuikuane_cash;//退款
    private TextView tv_zongtuikuane_card;//退款
    private TextView tv_zongtuikuane_qr;//退款
    private TextView tv_zongtuikuane_other;//退款
    private Context mContext;
    private TextView tv_export, tv_clear;
    private CallBack mCallBack;

    private TextView background_sales_zongjiaoyie, background_cash_ui6, background_swipe_ui6, background_other_ui6;
    private TextView background_sales_zongjiaoyibishu, background_cash_ui61, background_swipe_ui61, background_other_ui61;
    private TextView background_sales_zongchengjiaoe, background_cash_ui62, background_swipe_ui62, background_other_ui62;
    private TextView background_cash_ui63, background_swipe_ui63, background_other_ui63;

    private TextView background_sales_zongtuikuane;

    /**
     * Fills the static labels from skin strings. The cash, swipe and other labels of all four
     * summary rows reuse the same three strings, so a single string change affects every row.
     */
    private void viewStringSkin() {
        text_title.setText(getStringSkin(R.string.background_sales_jiaoyi_mingxi));//交易记录
        tv_export.setText(getStringSkin(R.string.background_sales_daochu_baobiao));//导出报表
        background_sales_zongjiaoyie.setText(getStringSkin(R.string.background_sales_zongjiaoyie));
        background_cash_ui6.setText(getStringSkin(R.string.background_cash_ui6));
        background_swipe_ui6.setText(getStringSkin(R.string.background_swipe_ui6));
        background_other_ui6.setText(getStringSkin(R.string.background_other_ui6));

        background_sales_zongjiaoyibishu.setText(getStringSkin(R.string.background_sales_zongjiaoyibishu));
        background_cash_ui61.setText(getStringSkin(R.string.background_cash_ui6));
        background_swipe_ui61.setText(getStringSkin(R.string.background_swipe_ui6));
        background_other_ui61.setText(getStringSkin(R.string.background_other_ui6));

        background_sales_zongchengjiaoe.setText(getStringSkin(R.string.background_sales_zongchengjiaoe));
        background_cash_ui62.setText(getStringSkin(R.string.background_cash_ui6));
        background_swipe_ui62.setText(getStringSkin(R.string.background_swipe_ui6));
        background_other_ui62.setText(getStringSkin(R.string.background_other_ui6));

        background_cash_ui63.setText(getStringSkin(R.string.background_cash_ui6));
        background_swipe_ui63.setText(getStringSkin(R.string.background_swipe_ui6));
        background_other_ui63.setText(getStringSkin(R.string.background_other_ui6));

        tv_clear.setText(getStringSkin(R.string.background_clear_data));//清空数据
        tv_back.setText(getStringSkin(R.string.background_back));//返回

        background_sales_zongtuikuane.setText(getStringSkin(R.string.background_sales_zongtuikuane));
    }

    /**
     * Order matters: init creates and binds the views, and only then can viewStringSkin set their
     * text.
     */
    public SalesSmartDialog(Context context, CallBack callBack) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        mDialog = this;
        this.mCallBack = callBack;
        init(context);
        viewStringSkin();
    }

    /**
     * Inflates the layout, makes the window fill the screen with a light dim, looks up every view
     * and wires the three buttons.
     */
    private void init(Context context) {
        View mainView = View.inflate(context, R.layout.dialog_sales_smart_layout, null);
        setContentView(mainView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));// 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // MATCH_PARENT on both sides makes the dialog cover the whole screen; dimAmount 0.2 only
        // lightly darkens what lies behind.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.dimAmount = 0.2f;
        dialogWindow.setAttributes(p);
        text_title = findViewById(R.id.text_title);
        tv_export = findViewById(R.id.tv_export);
        tv_clear = findViewById(R.id.tv_clear);
        tv_back = findViewById(R.id.tv_back);
        sales_data_recyclerview = findViewById(R.id.sales_data_recyclerview);
        tv_zongjiaoyie = findViewById(R.id.tv_zongjiaoyie);
        background_cash_ui6 = findViewById(R.id.background_cash_ui6);
        background_swipe_ui6 = findViewById(R.id.background_swipe_ui6);
        background_other_ui6 = findViewById(R.id.background_other_ui6);

        background_sales_zongjiaoyibishu = findViewById(R.id.background_sales_zongjiaoyibishu);
        background_cash_ui61 = findViewById(R.id.background_cash_ui61);
        background_swipe_ui61 = findViewById(R.id.background_swipe_ui61);
        background_other_ui61 = findViewById(R.id.background_other_ui61);

        background_sales_zongchengjiaoe = findViewById(R.id.background_sales_zongchengjiaoe);
        background_sales_zongtuikuane = findViewById(R.id.background_sales_zongtuikuane);
        background_cash_ui62 = findViewById(R.id.background_cash_ui62);
        background_swipe_ui62 = findViewById(R.id.background_swipe_ui62);
        background_other_ui62 = findViewById(R.id.background_other_ui62);

        background_cash_ui63 = findViewById(R.id.background_cash_ui63);
        background_swipe_ui63 = findViewById(R.id.background_swipe_ui63);
        background_other_ui63 = findViewById(R.id.background_other_ui63);

        tv_zongjiaoyi_bishu = findViewById(R.id.tv_zongjiaoyi_bishu);
        tv_zongchengjiaoe = findViewById(R.id.tv_zongchengjiaoe);
        tv_zongtuikuane = findViewById(R.id.tv_zongtuikuane);

        tv_zongjiaoyie_cash = findViewById(R.id.tv_zongjiaoyie_cash);
        tv_zongjiaoyie_card = findViewById(R.id.tv_zongjiaoyie_card);
        tv_zongjiaoyie_qr = findViewById(R.id.tv_zongjiaoyie_qr);
        tv_zongjiaoyie_other = findViewById(R.id.tv_zongjiaoyie_other);

        tv_zongjiaoyi_bishu_cash = findViewById(R.id.tv_zongjiaoyi_bishu_cash);
        tv_zongjiaoyi_bishu_card = findViewById(R.id.tv_zongjiaoyi_bishu_card);
        tv_zongjiaoyi_bishu_qr = findViewById(R.id.tv_zongjiaoyi_bishu_qr);
        tv_zongjiaoyi_bishu_other = findViewById(R.id.tv_zongjiaoyi_bishu_other);

        tv_zongchengjiaoe_cash = findViewById(R.id.tv_zongchengjiaoe_cash);
        tv_zongchengjiaoe_card = findViewById(R.id.tv_zongchengjiaoe_card);
        tv_zongchengjiaoe_qr = findViewById(R.id.tv_zongchengjiaoe_qr);
        tv_zongchengjiaoe_other = findViewById(R.id.tv_zongchengjiaoe_other);

        tv_zongtuikuane_cash = findViewById(R.id.tv_zongtuikuane_cash);
        tv_zongtuikuane_card = findViewById(R.id.tv_zongtuikuane_card);
        tv_zongtuikuane_qr = findViewById(R.id.tv_zongtuikuane_qr);
        tv_zongtuikuane_other = findViewById(R.id.tv_zongtuikuane_other);

        background_sales_zongjiaoyie = findViewById(R.id.background_sales_zongjiaoyie);

        tv_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.exportExcel();
                }
            }
        });
        // The dialog is dismissed before delect runs, so the callback always sees it already
        // closed.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (mCallBack != null) {
                    mCallBack.delect();
                }
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesSmartDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns without showing anything when the list is null or empty or the parameters are null.
     * mCount is read without a check, so it must be non-null.
     */
    public void show(List<SalesInfoTotalSmart> oldList, String slot, SalesInfoTotalSmartCount mCount, QueryParameter mParameter) {
        if (oldList == null || oldList.isEmpty() || mParameter == null) {
            return;
        }

        show();
        mSmartCount = mCount;
        mQueryParameter = mParameter;/*最终要查的的数据*/
        mShowList = (ArrayList<SalesInfoTotalSmart>) oldList;
        text_title.setText(slot);
        showSmart(mShowList);

        // Each count includes failed transactions; QR combines the qr and zfbqr counters. Example:
        // totalCount 8 and totalFailCount 2 display as 10.
        tv_zongjiaoyi_bishu.setText(String.valueOf(mSmartCount.totalCount + mSmartCount.totalFailCount));
        tv_zongjiaoyi_bishu_cash.setText(String.valueOf(mSmartCount.cashCount + mSmartCount.cashFailCount));
        tv_zongjiaoyi_bishu_card.setText(String.valueOf(mSmartCount.cardCount + mSmartCount.cardFailCount));
        tv_zongjiaoyi_bishu_qr.setText(String.valueOf(mSmartCount.qrCount + mSmartCount.qrFailCount + mSmartCount.zfbqrCount + mSmartCount.zfbqrFailCount));
        tv_zongjiaoyi_bishu_other.setText(String.valueOf(mSmartCount.otherCount + mSmartCount.otherFailCount));

        // Successful amounts only. The QR figure is qr plus zfbqr, for example 4.00 + 1.00 = 5.00.
        tv_zongchengjiaoe.setText(mSmartCount.total.toString());
        tv_zongchengjiaoe_cash.setText(mSmartCount.cash.toString());
        tv_zongchengjiaoe_card.setText(mSmartCount.card.toString());
        tv_zongchengjiaoe_qr.setText(mSmartCount.qr.add(mSmartCount.zfbqr).toString());
        tv_zongchengjiaoe_other.setText(mSmartCount.other.toString());

        // 查询退款记录
        List<SalesDetailsInfos> tempList = DBManager.getInstance(getContext()).querySalesInfoDetailInfo(mQueryParameter.date1, mQueryParameter.date2,
                mQueryParameter.payTypeNo, mQueryParameter.startSlot, mQueryParameter.endSlot, "1");
        // The cash refund starts at 0.00 and is built from the query result. Card, QR and other
        // refunds are copied directly from the summary's fail amounts, QR again combining qr and
        // zfbqr.
        BigDecimal tKuanTotal = new BigDecimal("0.00");
        BigDecimal tKuanCash = new BigDecimal("0.00");
        BigDecimal tKuanCard = mSmartCount.cardFail;
        BigDecimal tKuanQR = mSmartCount.qrFail.add(mSmartCount.zfbqrFail);
        BigDecimal tKuanOther = mSmartCount.otherFail;

        int tKuanCardCount = mSmartCount.cardFailCount;
        int tKuanQRCount = mSmartCount.qrFailCount;
        int tKuanCash0Count = mSmartCount.zfbqrFailCount;
        int tKuanCash1Count = mSmartCount.otherFailCount;

        // A null query result leaves the cash refund at 0.00.
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                SalesDetailsInfos info = tempList.get(i);
                TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "现金退款 " + info.toString());
                /*查询退款*/
                if (info.getType() == 5 && info.getPaymedthods().equals("0")) {
                    tKuanCash = tKuanCash.add(new BigDecimal(info.getPrice()));
                }
            }
        }
        // Total refunds are the sum of all four categories. Example: cash 3.00, card 2.00, QR
        // 1.50, other 0.00 gives 6.50.
        tKuanTotal = tKuanCash.add(tKuanCard).add(tKuanQR).add(tKuanOther);
        tv_zongtuikuane.setText(tKuanTotal.toString());
        tv_zongtuikuane_cash.setText(tKuanCash.toString());
        tv_zongtuikuane_card.setText(tKuanCard.toString());
        tv_zongtuikuane_qr.setText(tKuanQR.toString());
        tv_zongtuikuane_other.setText(tKuanOther.toString());

        // Gross amounts are successful amounts plus refunds. Example: total 20.00 with 6.50 in
        // refunds shows 26.50. Card, QR and other re-add the fail fields, which equal their refund
        // values. Cash adds the refund found by the query instead.
        tv_zongjiaoyie.setText(mSmartCount.total.add(tKuanTotal).toString());
        tv_zongjiaoyie_cash.setText(mSmartCount.cash.add(tKuanCash).toString());
        tv_zongjiaoyie_card.setText(mSmartCount.card.add(mSmartCount.cardFail).toString());
        tv_zongjiaoyie_qr.setText(mSmartCount.qr.add(mSmartCount.qrFail).add(mSmartCount.zfbqr).add(mSmartCount.zfbqrFail).toString());
        tv_zongjiaoyie_other.setText(mSmartCount.other.add(mSmartCount.otherFail).toString());

        TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "退款统计"
                + " zongtuikuane_cash " + tKuanCash.toString()
                + " zongtuikuane_card " + tKuanCard.toString()
                + " zongtuikuane_qr " + tKuanQR.toString()
                + " zongtuikuane_other " + tKuanOther.toString());
    }

    /**
     * Both are public and assigned by show. show reads date1, date2, payTypeNo, startSlot and
     * endSlot from mQueryParameter for the refund query.
     */
    public QueryParameter mQueryParameter;
    public SalesInfoTotalSmartCount mSmartCount;

    /**
     * Plain holder for the filter values of a sales query. status and shipStatus are stored here
     * but not read by this dialog.
     */
    public static class QueryParameter {
        public String date1;
        public String date2;
        public String startSlot;
        public String endSlot;
        public String status;
        public String payTypeNo;
        public String shipStatus;

        public QueryParameter() {
        }

        public QueryParameter(String date1, String date2, String startSlot, String endSlot, String status, String payTypeNo, String shipStatus) {
            this.date1 = date1;
            this.date2 = date2;
            this.startSlot = startSlot;
            this.endSlot = endSlot;
            this.status = status;
            this.payTypeNo = payTypeNo;
            this.shipStatus = shipStatus;
        }
    }

    /**
     * Builds nine columns over the given list, marks slot and name as fixed and installs a click
     * handler on the price column. It then hands the data to the table, which replaces whatever
     * was shown before.
     */
    public void showSmart(ArrayList<SalesInfoTotalSmart> list) {
        Column<String> slot;
        Column<String> orderName;
        Column<String> price;
        Column<String> payType;
        Column<String> orderStatus;
        Column<String> time;

        Column<String> orderid;
        Column<String> goodcode;
        Column<String> goodtype;

        // On board type 257 the header language follows the system locale; otherwise it follows
        // the stored background-language setting. Anything other than "zh" selects English
        // headers.
        int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
        Boolean loca = ysBoardType == 257 ? !Locale.getDefault().getLanguage().equals("zh") : !TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh");
        if (loca) {
            // The second Column argument names the SalesInfoTotalSmart field that the table reads
            // for that column.
            slot = new Column<>("Slot", "CoilId");
            orderName = new Column<>("Name", "goodname");
            price = new Column<>("Price", "price", new IDrawFormat<String>() {
                @Override
                public int measureWidth(Column<String> column, int position, TableConfig config) {
                    // The cell width is the measured text width of that row's price, using the
                    // table's shared paint.
                    return (int) config.getPaint().measureText(String.valueOf(list.get(position).getPrice()));
                }

                @Override
                public int measureHeight(Column<String> column, int position, TableConfig config) {
                    return 0;
                }

                @Override
                public void draw(Canvas canvas, Rect rect, CellInfo<String> cellInfo, TableConfig config) {
                    // Draws the price centred in the cell in a fixed colour. The clip inside
                    // save/restore keeps the text within this cell and stops the clip from
                    // affecting later cells. The y value is used as the text baseline, so text
                    // sits slightly above the true centre.
                    Paint paint = config.getPaint();
                    paint.setColor(mContext.getResources().getColor(R.color._02A7F0));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.save();
                    canvas.clipRect(rect);
                    canvas.drawText(cellInfo.value, (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2, paint);
                    canvas.restore();
                }
            });
            payType = new Column<>("Type", "paymedthodsName");
            orderStatus = new Column<>("Status", "shipResultName");
            time = new Column<>("Time", "creatTime");

            orderid = new Column<>("OrderNo", "orderid");
            goodcode = new Column<>("GoodsCode", "goodcode");
            goodtype = new Column<>("GoodType", "goodtype");
        } else {
            // Same columns, field names and price drawing as the English branch; only the header
            // text differs, so any change must be made in both branches.
            slot = new Column<>("货道", "CoilId");
            orderName = new Column<>("商品名称", "goodname");
            price = new Column<>("价格", "price", new IDrawFormat<String>() {
                @Override
                public int measureWidth(Column<String> column, int position, TableConfig config) {
                    return (int) config.getPaint().measureText(String.valueOf(list.get(position).getPrice()));
                }

                @Override
                public int measureHeight(Column<String> column, int position, TableConfig config) {
                    return 0;
                }

                @Override
                public void draw(Canvas canvas, Rect rect, CellInfo<String> cellInfo, TableConfig config) {
                    Paint paint = config.getPaint();
                    paint.setColor(mContext.getResources().getColor(R.color._02A7F0));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.save();
                    canvas.clipRect(rect);
                    canvas.drawText(cellInfo.value, (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2, paint);
                    canvas.restore();
                }
            });
            payType = new Column<>("支付方式", "paymedthodsName");
            orderStatus = new Column<>("状态", "shipResultName");
            time = new Column<>("交易时间", "creatTime");

            orderid = new Column<>("订单号", "orderid");
            goodcode = new Column<>("商品编码", "goodcode");
            goodtype = new Column<>("商品种类", "goodtype");
        }

        // Fixed columns stay visible while the table scrolls horizontally.
        slot.setFixed(true);
        orderName.setFixed(true);

        // The order of the columns here fixes their indices: price is index 2, which is what the
        // click handler checks.
        TableData<SalesInfoTotalSmart> tableData = new TableData<>("", list, slot, orderName, price, payType, orderStatus, time, orderid, goodcode, goodtype);
        tableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                // Rapid repeated taps are ignored, so only one detail dialog opens per tap.
                if (TcnUtilityUI.isFastClick()) {
                    return;
                }
                if (col == 2) {
                    SalesInfoTotalSmart smart = list.get(row);
                    // The amount due for a cash row (payment method "0") is the sum of the prices
                    // of every listed row sharing its orderidTotal. Example: rows priced 1.50 and
                    // 2.00 in one cash order give 3.50. For other methods it is just this row's
                    // price.
                    BigDecimal yingshou = new BigDecimal("0.00");
                    if ("0".equals(smart.getPaymedthods())) {
                        for (int i = 0; i < list.size(); i++) {
                            if (smart.getOrderidTotal().equals(list.get(i).getOrderidTotal())) {
                                yingshou = yingshou.add(new BigDecimal(list.get(i).getPrice()));
                            }
                        }
                    } else {
                        yingshou = new BigDecimal(smart.getPrice());
                    }
                    // Cash details are fetched by the combined orderidTotal; other methods by the
                    // row's own orderid.
                    ArrayList<SalesDetailsInfos> infoArrayList;
                    if ("0".equals(smart.getPaymedthods())) {
                        infoArrayList = (ArrayList) DBManager.getInstance(getContext()).querySalesDetailInfoCash(smart.getOrderidTotal());
                    } else {
                        infoArrayList = (ArrayList) DBManager.getInstance(getContext()).querySalesDetailInfo(smart.getOrderid());
                    }

                    TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "销售报表详情 list.size " + infoArrayList.size()
                            + " yingshou " + yingshou.toString()
                            + "smart" + GsonUtils.toJson(smart));

                    // A new detail dialog is created on every accepted tap.
                    SalesPayInfoDialog salesPayInfoDialog = new SalesPayInfoDialog(getContext());
                    salesPayInfoDialog.show(infoArrayList, yingshou.toString(), smart);
                }
            }
        });

        // The table title is hidden, so the empty name given to TableData is never shown.
        sales_data_recyclerview.getConfig().setShowTableTitle(false);
        sales_data_recyclerview.setTableData(tableData);
    }


    /**
     * Resolves a string resource through the skin utility so that labels follow the active skin or
     * language.
     */
    protected String getStringSkin(int resId) {
        return SkinUtil.getSkinString(getContext(), resId);
    }

    /**
     * exportExcel runs on the export tap. delect runs on the clear tap, after this dialog has been
     * dismissed.
     */
    public interface CallBack {
        public void exportExcel();

        void delect();
    }
}
