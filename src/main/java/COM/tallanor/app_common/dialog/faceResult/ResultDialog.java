/*
 * Shows the result of a face-payment vending flow in a full-screen dialog: payment success,
 * payment failure, paid and shipping, or shipment failure. Each result has its own panel, and the
 * code switches panels by visibility. Callers drive it through show(status, message, overTime,
 * payInfo), which normalizes the status, picks the panel, optionally fills the price details, and
 * restarts a countdown that updates a seconds label every tick and dismisses the dialog when it
 * ends. showCount and nextAliLoad carry over between show calls until dismiss resets them along
 * with the labels and the timer.
 */
package com.tallanor.app_common.dialog.faceResult;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.app_common.R;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;

public class ResultDialog extends Dialog {
    private MyCountTime mct;
    private View viewPaySuccess, viewShipmentfail, viewPayFail, viewSuccessPrice, viewSuccessSimple;
    private TextView tvPayFail;
    private View btnBack;
    private TextView time_ali, time, orgPrice, tvpayPrice, rebatePrice, tvSuccesshint1, tvSuccesshint2, top_Macid;
    private View tv_result_line;
    /**
     * Counts show calls since the last dismiss; once it passes 3, show hides both countdown
     * labels.
     */
    int showCount;
    /**
     * Becomes 1 after a status 3 or 9 in isAliFacePay mode with non-null payInfo; later status 3/9
     * calls skip their panel updates until dismiss puts it back to 0.
     */
    int nextAliLoad;
    private ViewGroup rootView;
    /**
     * When true, the countdown always writes to time, and status 3 shows no price details (only
     * status 9 passes payInfo).
     */
    public boolean isCar=false;

    public boolean isCar() {
        return isCar;
    }

    public void setCar(boolean car) {
        isCar = car;
    }

    public ResultDialog(Context context) {
        super(context, R.style.Dialog_result);
        init(context);
    }

    public void deInit() {

    }

    /**
     * Uses the screen height to pick the square size for the ad root view: 700x700 when
     * heightPixels exceeds 1300, otherwise 400x400. For example, a 1280 px tall screen gets 400.
     */
    private void init(Context context) {
        View contentView = View.inflate(context, getLayout(), null);
        this.setContentView(contentView);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        int width = 400;
        int height = 400;
        if (heightPixels > 1300) {
            height = 700;
            width = 700;
        }
        // LAYOUT_PARAMS is static, so the most recently constructed dialog sets the size that
        // initSuccessView uses for every instance.
        LAYOUT_PARAMS=new ConstraintLayout.LayoutParams(width, height);
        TcnVendIF.getInstance().LoggerDebug("ResultDialog", "--init()--");
        tvSuccesshint1 = (TextView) findViewById(R.id.view_paysuccess_text1);
        tvSuccesshint2 = (TextView) findViewById(R.id.view_paysuccess_text2);


        top_Macid = ((TextView) findViewById(R.id.top_macid));
        top_Macid.setText(getContext().getString(R.string.app_com_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        viewPaySuccess = (View) findViewById(R.id.rl_paysuccess);
        viewShipmentfail = (View) findViewById(R.id.rl_shipmentfail);
        shipment_fail_tv_test = (TextView) findViewById(R.id.shipment_fail_tv_test);
        btnBack = (View) findViewById(R.id.tv_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewPayFail = (View) findViewById(R.id.view_payfail);
        viewSuccessSimple = (View) findViewById(R.id.view_paysuccess_simple);
        viewSuccessPrice = (View) findViewById(R.id.view_paysuccess_price);
        orgPrice = (TextView) findViewById(R.id.tv_result_orgPrice);
        tvpayPrice = (TextView) findViewById(R.id.tv_result_payPrice);
        rebatePrice = (TextView) findViewById(R.id.tv_result_rebatePrice);
        time_ali = (TextView) findViewById(R.id.time_ali);
        tv_result_line = (View) findViewById(R.id.view_result_rebatePrice);
        rootView = (ViewGroup) findViewById(R.id.boothRoot3);
        tvPayFail = (TextView) findViewById(R.id.tv_payfail);
        time = (TextView) findViewById(R.id.time);
        time.setText("");
        // Stretches the window to fill the screen with dimAmount 0, so the dialog covers the
        // display without darkening what lies behind it.
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.cusdialogWindowAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        window.setAttributes(params);
        // The price panel is the default; initSuccessView later swaps it with the simple panel
        // depending on the payment mode.
        viewSuccessPrice.setVisibility(View.VISIBLE);
        viewSuccessSimple.setVisibility(View.GONE);

    }

    /**
     * Runs from init before setContentView, so the payment flags at construction time decide the
     * layout. The WX layout is used whenever isWXfacePay is on, and also when neither flag is on;
     * the Ali layout is used only when isAliFacePay alone is on.
     */
    protected int getLayout() {
        if(TcnShareUseData.getInstance().isWXfacePay()){
            return R.layout.app_dialog_result_face_wx;
        }else if(TcnShareUseData.getInstance().isAliFacePay()){
            return R.layout.dialog_result_face;
        }
        return R.layout.app_dialog_result_face_wx;
    }

    /**
     * Calls super.dismiss first, then clears the countdown text and the pay and rebate text, hides
     * the original price and rebate line, and restores the default labels through
     * setAliTime(false). Resetting showCount and nextAliLoad lets the next session count from 1
     * again and accept status 3/9 again. Cancelling mct keeps a stale timer from dismissing a
     * later session.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        showCount = 0;
        nextAliLoad = 0;
        if (time_ali != null) {
            time_ali.setText("");
        }
        if (time != null) {
            time.setText("");
        }
        if (orgPrice != null) {
            orgPrice.setVisibility(View.GONE);
        }
        if (tvpayPrice != null) {
            tvpayPrice.setText("");
        }
        if (rebatePrice != null) {
            rebatePrice.setText("");
        }
        if (tv_result_line != null) {
            tv_result_line.setVisibility(View.GONE);
        }
        setAliTime(false);
        TcnVendIF.getInstance().LoggerDebug("ResultDialog", "dismiss");
        if (mct != null) {
            mct.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        TcnVendIF.getInstance().LoggerDebug("ResultDialog", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        TcnVendIF.getInstance().LoggerDebug("ResultDialog", "onStop");
        // Reports ad status 3 on every stop, whatever the payment mode.
        AliFacePayControl.getInstall().showAdStatus(3);

    }

    /**
     * Status meanings come from the switch below: 1 payment success, 2 payment failure (every
     * value <= -2 becomes 2), 3 and 9 paid and shipping, 4 shipment failure, and 5 leaves the
     * panels as they are. Other values such as -1 or 0 match no case but still restart the
     * countdown and show the dialog. overTime is in seconds.
     */
    public void show(int status, String tvshow1, int overTime, FacePayInfo payInfo) {
        if (top_Macid != null) {
            top_Macid.setText(getContext().getString(R.string.app_com_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
        // For example, a fourth call without a dismiss makes showCount 4 and hides both labels.
        // initSuccessView can still make time_ali visible again later in the same call through
        // setAliTime(true).
        showCount++;
        if (showCount > 3) {
            if (time_ali != null) {
                time_ali.setVisibility(View.INVISIBLE);
            }
            if (time != null) {
                time.setVisibility(View.INVISIBLE);
            }
        }
        TcnVendIF.getInstance().LoggerDebug("ResultDialog", "show  code=" + status + " msg：" + tvshow1 + " downtime：" + overTime + "  payInfo" + (payInfo == null));
        if (status <= -2) {
            status = 2;
        }
        // The back button is updated only for statuses other than 5 and -1. An overTime of exactly
        // 60 hides it, so the user must wait for the countdown; any other duration shows it.
        if (status != 5 && status != -1) {
            if (overTime == 60) {
                btnBack.setVisibility(View.INVISIBLE);
            } else {
                btnBack.setVisibility(View.VISIBLE);
            }
        }
        switch (status) {
            case 1: {
                //支付成功
                TcnVendIF.getInstance().LoggerDebug("ResultDialog", " --case 1--");
                initText(1);
                viewPaySuccess.setVisibility(View.VISIBLE);
                // The price panel is filled only on the first show; repeated status 1 calls while
                // the dialog is open leave its contents unchanged.
                if (!isShowing()) {//第一次用户扫码成功
                    initSuccessView(payInfo);
                }
                viewShipmentfail.setVisibility(View.INVISIBLE);
                if(shipment_fail_tv_test!=null){
                    shipment_fail_tv_test.setVisibility(View.INVISIBLE);
                }
                viewPayFail.setVisibility(View.INVISIBLE);
            }
            break;
            case 2: {
                TcnVendIF.getInstance().LoggerDebug("ResultDialog", " --case 2--");
                //支付失败
                viewPaySuccess.setVisibility(View.INVISIBLE);
                viewShipmentfail.setVisibility(View.INVISIBLE);
                if(shipment_fail_tv_test!=null){
                    shipment_fail_tv_test.setVisibility(View.INVISIBLE);
                }
                viewPayFail.setVisibility(View.VISIBLE);
                if (tvPayFail != null) {
                    tvPayFail.setVisibility(View.VISIBLE);
                    tvPayFail.setText(tvshow1);
                }
            }
            break;
            case 3:
            case 9: {
                //支付成功，正在出货
                if(nextAliLoad==1){//阿里的多次调用忽略
                    break;
                }
                initText(3);
                viewPaySuccess.setVisibility(View.VISIBLE);
                if (TcnShareUseData.getInstance().isAliFacePay() && payInfo!=null) {
                    nextAliLoad=1;
                    // Applies a minimum of 12 seconds in this mode; for example, overTime 5
                    // becomes 12, which gives a 12000 ms countdown.
                    if (overTime < 12) {
                        overTime = 12;
                    }
                }
                // In car mode, status 3 passes null, so initSuccessView takes its branch without
                // price details; status 9 passes the real payInfo.
                if(isCar()){
                    if(status==9){
                        initSuccessView(payInfo);
                    }else{
                        initSuccessView(null);
                    }
                }else{
                    initSuccessView(payInfo);
                }
                viewShipmentfail.setVisibility(View.INVISIBLE);
                if(shipment_fail_tv_test!=null){
                    shipment_fail_tv_test.setVisibility(View.INVISIBLE);
                }
                viewPayFail.setVisibility(View.INVISIBLE);
            }
            break;
            case 4: {
                //出货失败
                initText(4);
                viewPaySuccess.setVisibility(View.INVISIBLE);
                viewShipmentfail.setVisibility(View.VISIBLE);
                // Hides the price panel for a shipment failure; only initSuccessView in
                // isAliFacePay mode makes it visible again.
                if (viewSuccessPrice != null) {
                    viewSuccessPrice.setVisibility(View.GONE);
                }

                if(shipment_fail_tv_test!=null){
                    shipment_fail_tv_test.setVisibility(View.VISIBLE);
                }
                viewPayFail.setVisibility(View.INVISIBLE);
            }
            break;
            case 5: {

            }
            break;

        }
        // Cancelling the old timer first means only one countdown ticks at a time. overTime * 1000
        // is int milliseconds; for example, 30 gives 30000 ms with 1000 ms ticks.
        if (mct != null) {
            mct.cancel();
            mct = null;
        }
        mct = new MyCountTime(overTime * 1000, 1000L);
        mct.start();

        show();
    }

    @Override
    public void show() {
        super.show();
    }

    private TextView shipment_fail_tv_test;


    // status 3 shows the pickup hint, any other status shows the wait hint
    void initText(int status) {
        if (status == 3) {
            tvSuccesshint1.setText(getContext().getString(R.string.app_com_pickup));
            tvSuccesshint2.setText(getContext().getString(R.string.app_com_successfulpayment));
        } else {
            tvSuccesshint1.setText(getContext().getString(R.string.app_com_pleasewait));
            tvSuccesshint2.setText(getContext().getString(R.string.app_com_pleasewait));
        }
    }

    /**
     * Each tick writes the whole seconds left followed by a localized suffix; for example, 29500
     * ms left shows 29. Because the class is an inner class, it reaches the dialog's labels and
     * dismiss directly.
     */
    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            final String s = new StringBuilder().append("").append(millisUntilFinished / 1000).append(getContext().getString(R.string.app_com_automatically)).toString();
            // Outside car mode, the text goes to time_ali while it is visible, and time is hidden
            // so only one label shows. Otherwise the text goes to time. Car mode always uses time.
            if(!isCar()){
                if (time_ali != null && time_ali.getVisibility() == View.VISIBLE) {
                    time_ali.setText(s);
                    if (time != null) {
                        time.setVisibility(View.INVISIBLE);
                    }

                } else if (time != null) {
                    time.setText(s);
                }
            }else{
                if(time != null){
                    time.setText(s);
                }
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    /**
     * Fills price details only in isAliFacePay mode with non-null info. It first shows the ad root
     * view sized by LAYOUT_PARAMS and switches the countdown to time_ali, then compares the
     * product price with the pay price.
     */
    public void initSuccessView(FacePayInfo payInfos) {
        if (TcnShareUseData.getInstance().isAliFacePay() && payInfos != null) {
            TcnVendIF.getInstance().LoggerDebug("ResultDialog", "initSuccessView: " + payInfos.toString());
            AliFacePayControl.getInstall().showAdStatus(2);
            AliFacePayControl.getInstall().showRootView(rootView, LAYOUT_PARAMS);
            setAliTime(true);
            String abb = TcnCommon.PRICE_UNIT[1] + " ";
            String productPrice = payInfos.getProductPrice();
            String payPrice = payInfos.getPayPrice();
            viewSuccessPrice.setVisibility(View.VISIBLE);
            viewSuccessSimple.setVisibility(View.GONE);
            // An empty pay price counts as 0, so the rebate equals the full product price. An
            // empty product price leaves the price labels as they were.
            if (TextUtils.isEmpty(payPrice)) {
                payPrice = "0";
            }
            if (!TextUtils.isEmpty(productPrice)) {
                // A non-numeric price string makes the BigDecimal constructor throw
                // NumberFormatException.
                BigDecimal rebate = getRebatePrice(productPrice, payPrice);
                // The rebate is scaled to hundredths and truncated to int. For example, product
                // 3.50 and pay 3.00 give 0.50, then 50, so the original price, the pay price and
                // "— " plus the rebate appear. A rebate of 0.004 gives 0, and a negative rebate
                // (pay above product) is also treated as no discount.
                if (rebate.multiply(new BigDecimal(100)).intValue() > 0) {
                    orgPrice.setVisibility(View.VISIBLE);
                    if (tv_result_line != null) {
                        tv_result_line.setVisibility(View.VISIBLE);
                    }

                    orgPrice.setText(TextUtils.concat(getContext().getString(R.string.app_com_orderam) + abb, initPrice(productPrice)));
                    tvpayPrice.setText(abb + payPrice);
                    rebatePrice.setText("— " + abb + rebate.toString());
                } else {
                    orgPrice.setVisibility(View.GONE);
                    // With no discount, the pay label shows the product price, not the pay price.
                    tvpayPrice.setText(TextUtils.concat(abb, initPrice(productPrice)));
                    rebatePrice.setText("");
                    if (tv_result_line != null) {
                        tv_result_line.setVisibility(View.GONE);
                    }

                }

            }
        } else {
            // Without price info, Ali mode keeps the price panel visible, holding whatever it
            // showed before or blank text after a dismiss. Other modes show the simple panel.
            if (TcnShareUseData.getInstance().isAliFacePay()) {
                viewSuccessPrice.setVisibility(View.VISIBLE);
                viewSuccessSimple.setVisibility(View.GONE);
            } else {
                viewSuccessPrice.setVisibility(View.GONE);
                viewSuccessSimple.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Exact decimal subtraction of paid from listed; for example, "5.00" minus "4.5" gives 0.50.
     */
    BigDecimal getRebatePrice(String price1, String price2) {
        return new BigDecimal(price1).subtract(new BigDecimal(price2));
    }

    /**
     * Enlarges only the first character to 21 px, since the int AbsoluteSizeSpan constructor takes
     * pixels. The span range 0..1 needs a non-empty string, which the only caller guarantees by
     * checking productPrice.
     */
    SpannableString initPrice(String price) {
        SpannableString spanText = new SpannableString(price);
        spanText.setSpan(new AbsoluteSizeSpan(21), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * Keeps the two countdown labels mutually exclusive: true shows time_ali and hides time, and
     * false does the reverse.
     */
    public  void setAliTime(boolean isShow){
        if(isShow){
            if (time_ali != null) {
                time_ali.setVisibility(View.VISIBLE);
            }
            if (time != null) {
                time.setVisibility(View.INVISIBLE);
            }
        }else{
            if (time_ali != null) {
                time_ali.setVisibility(View.INVISIBLE);
            }
            if (time != null) {
                time.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts at 400x400; every construction of the dialog replaces it in init.
     */
    public static ViewGroup.LayoutParams LAYOUT_PARAMS = new ConstraintLayout.LayoutParams(400, 400);

}
