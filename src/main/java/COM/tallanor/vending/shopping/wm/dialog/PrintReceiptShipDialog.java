/*
 * Shows the outcome of a vending run and offers a printed receipt. The constructor loads display
 * strings, lets setWmShow overwrite them from TcnVendIF.wmViewInfos, then fills up to three result
 * rows, marking a slot as shipped when compareId finds its id in successList and recording it in
 * shipInfos as "id|0" or "id|1". A main-looper handler ticks once a second after show(); when the
 * count drops below zero it calls printReceiptClear(0) and dismisses. Choosing print waits three
 * seconds, then startPrint totals prices, orders the results by coil and calls printReceipt.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.ProviderControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.util.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrintReceiptShipDialog extends DialogBase implements View.OnClickListener {
    private static final String TAG = "PrintReceiptShipDialog";
    private ImageView imageYes;
    private ImageView imageNo;
    private LinearLayout linearSelect;
    private LinearLayout linearPrinting;
    private LinearLayout linearThanks;
    private Button btnBack;
    /**
     * Seconds left on the countdown shown on the back button; show(), resetTime() and the no-print
     * choice set it back to 30.
     */
    private int count = 30;
    private ConstraintLayout constraint1;
    private ConstraintLayout constraint2;
    private ConstraintLayout constraint3;
    private TextView textTip;
    private TextView textCoilId1;
    private ImageView imageProduct1;
    private ImageView imageResult1;
    private TextView textCoilId2;
    private ImageView imageProduct2;
    private ImageView imageResult2;
    private TextView textCoilId3;
    private ImageView imageProduct3;
    private ImageView imageResult3;
    private List<Coil_info> coilInfos;//出货的货道信息。
    private List<Integer> successList;//ship成功的货道ID。
    private List<FailStatus> failList;//ship结果的失败货道
    /**
     * One entry per displayed row, "coilId|0" for shipped or "coilId|1" for failed, added in row
     * order by initView, so it holds at most three entries.
     */
    private List<String> shipInfos = new ArrayList<>();
    private String payMethod;
    private String orderNo;
    private TextView textThankPrintReceipt;
    private TextView textPrintReceipt;
    private TextView textNoPrintReceipt;
    private TextView textPrintCenter;
    private TextView textPrintTop;
    /**
     * Display strings: initString loads them from resources and setWmShow may replace them. 1 and
     * 2 are the success and failure tips, 5 and 8 alternate in the top line, 9 prefixes slot ids
     * and 10 labels the back button.
     */
    private String baseTypeHint1, baseTypeHint2, baseTypeHint3, baseTypeHint4, baseTypeHint5, baseTypeHint6, baseTypeHint7, baseTypeHint8, baseTypeHint9, baseTypeHint10;
    /**
     * Maps wm view keys to the TextView that shows them, so setWmShow can set text directly; two
     * keys may share one view.
     */
    private HashMap<String, TextView> hashMap = new HashMap<>();
    /**
     * Message 1 is the one-second countdown tick; it runs on the main thread so it can update the
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The next tick is queued before the count check; the hasMessages test keeps a
                // single chain when resetTime has already queued one. Because a tick is still
                // pending when the count runs out, dismiss must remove it.
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                btnBack.setText(baseTypeHint10 + "(" + count + "s)");
                // Checked on every tick, so the top line switches to the refund text and the
                // center prompt hides as soon as a refund is pending.
                if (TcnShareUseData.getInstance().isHasWaitRefund()) {
                    //当前有待退款的金额
                    textPrintTop.setText(baseTypeHint8);
                    textPrintCenter.setVisibility(View.INVISIBLE);
                } else {
                    textPrintTop.setText(baseTypeHint5);
                    textPrintCenter.setVisibility(View.VISIBLE);
                }
                // Trace from show(): ticks display 30, 29, down to 0, then count becomes -1, so
                // the dialog closes about 31 seconds after showing.
                count--;
                if (count < 0) {
                    ProviderControl.getInstance().printReceiptClear(0);
                    dismiss();
                }
            }
        }
    };

    public PrintReceiptShipDialog(@NonNull Context context, List<Coil_info> coilInfos, List<Integer> successList, List<FailStatus> failList, String payMethod, String orderNo) {
        super(context, R.style.ui_base_Dialog_help);
        this.coilInfos = coilInfos;
        this.payMethod = payMethod;
        this.successList = successList;
        this.orderNo = orderNo;
        this.failList = failList;
        shipInfos.clear();
        View view = View.inflate(context, R.layout.dialog_print_receipt_ship, null);
        // initString must run before initView, because initView calls setWmShow, which overwrites
        // these defaults, and then writes the hints into the views.
        initString();
        setContentView(view);
        initView(view);
        setDialogBackground();
    }

    /**
     * Makes the window background transparent and dims what lies behind to 0.8; nothing happens
     * when there is no window.
     */
    private void setDialogBackground() {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.8f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Resource defaults only; any matching entry in setWmShow replaces them.
     */
    private void initString() {
        baseTypeHint1 = getContext().getString(R.string.bstand_pizza_status_title33);
        baseTypeHint2 = getContext().getString(R.string.bstand_pizza_status_title34);
        baseTypeHint3 = getContext().getString(R.string.dialog_text_print_receipt);
        baseTypeHint4 = getContext().getString(R.string.dialog_no_print_receipt);
        baseTypeHint5 = getContext().getString(R.string.dialog_do_print_receipt);
        baseTypeHint6 = getContext().getString(R.string.dialog_please_print_receipt);
        baseTypeHint7 = getContext().getString(R.string.dialog_thank_print_receipt);
        baseTypeHint8 = getContext().getString(R.string.dialog_refund_coin);
        baseTypeHint9 = getContext().getString(R.string.dialog_base_solt_no);
        baseTypeHint10 = getContext().getString(R.string.app_ui_back);
    }

    private void initView(View view) {
        linearSelect = view.findViewById(R.id.linear_select);
        linearPrinting = view.findViewById(R.id.linear_printing);
        linearThanks = view.findViewById(R.id.linear_thanks);
        btnBack = view.findViewById(R.id.btn_back);
        imageYes = view.findViewById(R.id.image_yes);
        imageNo = view.findViewById(R.id.image_no);
        textTip = view.findViewById(R.id.text_tip);
        textCoilId1 = view.findViewById(R.id.text_coil_id_1);
        imageProduct1 = view.findViewById(R.id.image_product_1);
        imageResult1 = view.findViewById(R.id.image_result_1);
        textCoilId2 = view.findViewById(R.id.text_coil_id_2);
        imageProduct2 = view.findViewById(R.id.image_product_2);
        imageResult2 = view.findViewById(R.id.image_result_2);
        textCoilId3 = view.findViewById(R.id.text_coil_id_3);
        imageProduct3 = view.findViewById(R.id.image_product_3);
        imageResult3 = view.findViewById(R.id.image_result_3);
        constraint1 = view.findViewById(R.id.constraint_1);
        constraint2 = view.findViewById(R.id.constraint_2);
        constraint3 = view.findViewById(R.id.constraint_3);
        textPrintReceipt = view.findViewById(R.id.text_do_print);
        textNoPrintReceipt = view.findViewById(R.id.text_no_print);
        textPrintCenter = view.findViewById(R.id.text_print_center);
        textPrintTop = view.findViewById(R.id.text_print_top);
        textThankPrintReceipt = view.findViewById(R.id.text_thandks);
        // Both result tips share textTip and both top-line keys share textPrintTop; the texts set
        // below and the countdown decide what these views finally show.
        hashMap.put("resultHint1", textTip);
        hashMap.put("resultHint2", textTip);
        hashMap.put("dialog_text_print_receipt", textPrintReceipt);
        hashMap.put("dialog_no_print_receipt", textNoPrintReceipt);
        hashMap.put("dialog_please_print_receipt", textPrintCenter);
        hashMap.put("dialog_refund_coin", textPrintTop);//有退款金额
        hashMap.put("dialog_do_print_receipt", textPrintTop);
        hashMap.put("dialog_thank_print_receipt", textThankPrintReceipt);//谢谢
        setWmShow();
        // Written after setWmShow, so the views show the hint values whether they came from
        // resources or from wmViewInfos.
        textPrintReceipt.setText(baseTypeHint3);
        textNoPrintReceipt.setText(baseTypeHint4);
        textThankPrintReceipt.setText(baseTypeHint7);
        textPrintCenter.setText(baseTypeHint6);
        textPrintTop.setText(baseTypeHint8);
        textPrintCenter.setVisibility(View.INVISIBLE);//默认隐藏,计时刷新时按是否有待退款决定是否显示
        // Only the first three coils get a row. Each block shows its own row and hides the later
        // ones, so with two coils rows 1 and 2 are visible and row 3 is gone; with no coils the
        // layout's default visibility stays.
        if (coilInfos != null) {
            if (coilInfos.size() > 0) {
                int coilId1 = coilInfos.get(0).getCoil_id();
                GlideUtil.loadImage(coilInfos.get(0).getImg_url(), imageProduct1);
                textCoilId1.setText(baseTypeHint9 + coilId1);
                // compareId removes the matched id from successList, so a repeated coil id is
                // shown as shipped only as many times as it appears there.
                boolean finish = compareId(successList, coilId1);
                if (finish) {
                    imageResult1.setImageResource(R.drawable.wm_success);
                    shipInfos.add(coilId1 + "|" + "0");//ship成功
                } else {
                    imageResult1.setImageResource(R.drawable.wm_fail);
                    shipInfos.add(coilId1 + "|" + "1");//ship失败
                }
                constraint1.setVisibility(View.VISIBLE);
                constraint2.setVisibility(View.GONE);
                constraint3.setVisibility(View.GONE);
            }
            if (coilInfos.size() > 1) {
                int coilId1 = coilInfos.get(1).getCoil_id();
                GlideUtil.loadImage(coilInfos.get(1).getImg_url(), imageProduct2);
                textCoilId2.setText(baseTypeHint9 + coilId1);
                boolean finish = compareId(successList, coilId1);
                if (finish) {
                    shipInfos.add(coilId1 + "|" + "0");
                    imageResult2.setImageResource(R.drawable.wm_success);
                } else {
                    shipInfos.add(coilId1 + "|" + "1");
                    imageResult2.setImageResource(R.drawable.wm_fail);
                }
                constraint1.setVisibility(View.VISIBLE);
                constraint2.setVisibility(View.VISIBLE);
                constraint3.setVisibility(View.GONE);
            }
            if (coilInfos.size() > 2) {
                int coilId1 = coilInfos.get(2).getCoil_id();
                GlideUtil.loadImage(coilInfos.get(2).getImg_url(), imageProduct3);
                textCoilId3.setText(baseTypeHint9 + coilId1);
                boolean finish = compareId(successList, coilId1);
                if (finish) {
                    shipInfos.add(coilId1 + "|" + "0");
                    imageResult3.setImageResource(R.drawable.wm_success);
                } else {
                    shipInfos.add(coilId1 + "|" + "1");
                    imageResult3.setImageResource(R.drawable.wm_fail);
                }
                constraint1.setVisibility(View.VISIBLE);
                constraint2.setVisibility(View.VISIBLE);
                constraint3.setVisibility(View.VISIBLE);
            }
        }
        view.findViewById(R.id.linear_print).setOnClickListener(this);
        view.findViewById(R.id.linear_no_print).setOnClickListener(this);
        Glide.with(getContext()).load(R.drawable.pic_print_receipt).into(imageYes);
        btnBack.setOnClickListener(this);
        btnBack.setText(baseTypeHint10 + "(" + count + "s)");
        /**
         * 设置 状态的结果 1 出货成功  2 出货失败
         */
        if (failList == null || failList.isEmpty()) {
            // Any entry in failList switches the tip to the failure text, whatever successList
            // holds.
            textTip.setText(baseTypeHint1);
        } else {
            textTip.setText(baseTypeHint2);
        }
    }

    /**
     * Returns whether coilId appears in successList and removes one occurrence from the caller's
     * list. The loop keeps scanning, so the last match is removed: [5,5] with two coils of id 5
     * marks both shipped, while [5] marks only the first. A null or empty list gives false.
     */
    private boolean compareId(List<Integer> successList, int coilId) {
        boolean isSucc = false;
        int index = -1;
        if (successList != null) {
            if (!successList.isEmpty()) {
                for (int i = 0; i < successList.size(); i++) {
                    int value = successList.get(i);
                    if (value == coilId) {
                        isSucc = true;//成功标志，存在。
                        index = i;//位置记录
                    }
                }
                // index is an int, so this removes by position, not by Integer value.
                if (index != -1) successList.remove(index);//成功移除元素
            } else {
                return false;
            }
        } else {
            return false;
        }
        return isSucc;
    }

    @Override
    public void onClick(View view) {
        // Switches to the printing panel, prints after a three-second delay and restarts the
        // countdown, so the dialog stays up about 30 more seconds.
        if (view.getId() == R.id.linear_print) {
            linearSelect.setVisibility(View.GONE);
            linearPrinting.setVisibility(View.VISIBLE);
            // Posted on the same handler, so removeCallbacksAndMessages in dismiss cancels the
            // print if the dialog closes within those three seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPrint();
                }
            }, 3000);
            resetTime();
        } else if (view.getId() == R.id.linear_no_print) {
            linearSelect.setVisibility(View.GONE);
            linearThanks.setVisibility(View.VISIBLE);
            ProviderControl.getInstance().printReceiptClear(0);
            count = 30;
            resetTime();
        } else if (view.getId() == R.id.btn_back) {
            ProviderControl.getInstance().printReceiptClear(0);
            dismiss();
        }
    }

    /**
     * Restarts the countdown at 30; removing queued ticks first keeps only one one-second chain
     * running.
     */
    private void resetTime() {
        count = 30;
        btnBack.setText(baseTypeHint10 + "(" + count + "s)");
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Totals the non-empty par_price strings with BigDecimal: "2.50" and "3" give "5.50", and no
     * coils give "0". A price that is not a number makes new BigDecimal throw
     * NumberFormatException, and then printReceipt is not called.
     */
    private void startPrint() {
        //ship 当前的成功和失败结果
        BigDecimal priceTotal = new BigDecimal(0);
        if (coilInfos != null) {
            for (int i = 0; i < coilInfos.size(); i++) {
                Coil_info coilInfo = coilInfos.get(i);
                if (coilInfo != null) {
                    String parPrice = coilInfo.getPar_price();
                    if (!TextUtils.isEmpty(parPrice)) {
                        BigDecimal bigDecimal = new BigDecimal(parPrice);
                        priceTotal = priceTotal.add(bigDecimal);
                    }
                }
            }
        }
        // The results follow coilInfos order; formatParName rewrites the names inside coilInfos
        // itself before the list is passed on.
        List<String> shipResults = processShipResultsByCoilId(coilInfos, shipInfos);
        ProviderControl.getInstance().printReceipt(formatParName(coilInfos), shipResults, payMethod, priceTotal.toString(), orderNo);//打印凭条
    }

    /**
     * Reorders shipInfos to follow coilInfos and uses the first unused entry whose id matches. A slot
     * with no entry, such as a fourth slot, gets "id|1". Ids [3,7,9,12] with ["3|0","7|1","9|0"]
     * give ["3|0","7|1","9|0","12|1"]. A null argument or an empty result returns shipInfos as
     * given.
     */
    private List<String> processShipResultsByCoilId(List<Coil_info> coilInfos, List<String> shipInfos) {
        List<String> result = new ArrayList<>();
        if (coilInfos == null || shipInfos == null) {
            return shipInfos;
        }
        // Works on a copy, so each entry is matched at most once and shipInfos itself is left
        // unchanged.
        List<String> remaining = new ArrayList<>(shipInfos);
        for (Coil_info info : coilInfos) {
            int coilId = info.getCoil_id();
            boolean found = false;
            for (String shipInfo : remaining) {
                if (TextUtils.isEmpty(shipInfo)) {
                    continue;
                }
                // Splits on a literal bar and compares only the id part, as text; entries without
                // both parts are skipped.
                String[] split = shipInfo.split("\\|");
                if (split.length >= 2) {
                    String shipCoilId = split[0];
                    if (shipCoilId.equals(String.valueOf(coilId))) {
                        result.add(shipInfo);
                        // Removing from the list being iterated is followed at once by break, so
                        // the iterator is not used again.
                        remaining.remove(shipInfo);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                result.add(coilId + "|" + "1");
            }
        }

        // result is empty only when coilInfos is empty.
        return result.isEmpty() ? shipInfos : result;
    }


    @Override
    public void show() {
        super.show();
        // The first tick is queued one second out, so setting count afterwards still takes effect
        // before it runs.
        handler.sendEmptyMessageDelayed(1, 1000);
        count = 30;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears every queued tick and any pending startPrint runnable before the handler is
        // dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Replaces each coil's par_name in place with TcnConstant.getGoodsName(name, context, true)
     * and returns the same list.
     */
    private List<Coil_info> formatParName(List<Coil_info> coilInfos) {
        if (coilInfos != null) {
            for (int i = 0; i < coilInfos.size(); i++) {
                Coil_info coilInfo = coilInfos.get(i);
                coilInfo.setPar_name(TcnConstant.getGoodsName(coilInfo.getPar_name(), getContext(), true));
            }
        }
        return coilInfos;
    }

    /**
     * Applies the strings in the static TcnVendIF.wmViewInfos. Every "<language>_" occurrence is
     * removed from each name, so "en_Back" becomes "Back" for language "en". The result replaces
     * the hint for a known view key and, through hashMap, the text of its view. "shiping_slot" and
     * "app_ui_back" change only hints, and later entries overwrite earlier ones.
     */
    private void setWmShow() {
        List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;
        String wm_language_name = TcnShareUseData.getInstance().getWmLanguage() + "_";
        for (WM_View_info wmViewInfo : wmViewInfos) {
            // replaceAll treats the prefix as a regular expression.
            String replaceAll = wmViewInfo.getName().replaceAll(wm_language_name, "");
            if (wmViewInfo.getView().equals("resultHint1")) {
                baseTypeHint1 = replaceAll;
            }
            if (wmViewInfo.getView().equals("resultHint2")) {
                baseTypeHint2 = replaceAll;
            }
            if (wmViewInfo.getView().equals("dialog_text_print_receipt")) {
                baseTypeHint3 = replaceAll;
            }
            if (wmViewInfo.getView().equals("dialog_no_print_receipt")) {
                baseTypeHint4 = replaceAll;
            }
            if (wmViewInfo.getView().equals("dialog_do_print_receipt")) {
                baseTypeHint5 = replaceAll;
            }
            if (wmViewInfo.getView().equals("dialog_please_print_receipt")) {
                baseTypeHint6 = replaceAll;
            }
            if (wmViewInfo.getView().equals("dialog_thank_print_receipt")) {
                baseTypeHint7 = replaceAll;
            }
            if (wmViewInfo.getView().equals("dialog_refund_coin")) {
                baseTypeHint8 = replaceAll;
            }
            if (wmViewInfo.getView().equals("shiping_slot")) {
                baseTypeHint9 = replaceAll;
            }
            if (wmViewInfo.getView().equals("app_ui_back")) {
                baseTypeHint10 = replaceAll;
            }
            TextView textView = hashMap.get(wmViewInfo.getView());
            if (textView != null) {
                textView.setText(replaceAll);
            }
        }
    }
}
