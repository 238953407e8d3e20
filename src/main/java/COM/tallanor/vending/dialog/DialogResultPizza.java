/*
 * Shows the result of shipping one slot in a dialog anchored to the bottom of the screen. It shows
 * the slot number, the goods image loaded with Glide, a success or failure text and icon, and a
 * back button with a countdown. Texts start from string resources; each show then lets setWmShow
 * override them from TcnVendIF.wmViewInfos for the current language. The dialog then starts an
 * 8-second MyCountTime that dismisses it. setDownTime cancels any running timer before it starts a
 * new one, so only one timer runs.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.HashMap;
import java.util.List;

public class DialogResultPizza extends com.tallanor.vending.shopping.wm.dialog.BaseNoTitleDialog {
    private static final String TAG = "DialogResultWm";
    /**
     * Read by the root view's click listener: while true, a tap anywhere on the content dismisses
     * the dialog.
     */
    private boolean cancelable = true;
    private Context m_Context = null;
    private TextView shipment_soltno_title;
    private TextView shipment_result;
    private TextView shipment_soltno;
    private ImageView shipment_goods_iamge;
    private ImageView result_image;
    private TextView backTime;

    private HashMap<String, TextView> hashMap = new HashMap<String, TextView>();

    private String resultHint1;
    private String resultHint2;
    private String resultHint3;

    private String resultHint4 = "";

    MyCountTime countTime;

    private TextView shipResultTitle;

    /**
     * 是否出货成功
     */
    private boolean isShipSuccess = false;

    /**
     * shipCoilInfo must not be null, because init reads its coil id and image URL.
     */
    public DialogResultPizza(Context context, boolean shipSuccess, Coil_info shipCoilInfo) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_Context = context;
        isShipSuccess = shipSuccess;
        init(shipSuccess, shipCoilInfo);
    }

    private void init(boolean isSuccess, Coil_info shipCoilInfo) {
        View view = View.inflate(m_Context, R.layout.app_tcn_shipment_success_pizza, null);
        setContentView(view);
        // The back key and outside touches do not close the dialog; only taps, the back button or
        // the timer do.
        setCancelable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }

            }
        });

        //商品位置标题
        shipment_soltno_title = (TextView) findViewById(R.id.shipment_soltno_title);

        shipResultTitle = (TextView) findViewById(R.id.shipResultTitle);
        backTime = (TextView) findViewById(R.id.backTime);

        //商品位置
        shipment_soltno = (TextView) findViewById(R.id.shipment_soltno);
        //出货结果
        shipment_result = (TextView) findViewById(R.id.shipment_result);
        //出货商品
        shipment_goods_iamge = (ImageView) findViewById(R.id.shipment_goods_iamge);
        // 出货图片

        result_image = (ImageView) findViewById(R.id.result_image);
        backTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the timer first prevents a later onFinish from calling dismiss again.
                setDownTime(0);
                dismiss();
            }
        });
        // Board type 257 gives the back button a red background and the pay-price text colour.
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            backTime.setBackground(getContext().getResources().getDrawable(R.drawable.background_search_kx_wm_red));
            backTime.setTextColor(getContext().getResources().getColor(R.color.dialog_base_pay_price_color));
        }
        resultHint1 = m_Context.getString(R.string.bstand_pizza_status_title33);//"出货成功";
        resultHint2 = m_Context.getString(R.string.bstand_pizza_status_title34);//"出货失败";
        resultHint3 = m_Context.getString(R.string.app_ui_back);//"返回";
        // Prefixing "" turns the int into text; setText(int) would treat it as a resource id.
        shipment_soltno.setText("" + shipCoilInfo.getCoil_id());
        // The empty_pizza image shows until the URL loads or if it fails.
        Glide.with(m_Context).load(shipCoilInfo.getImg_url()).placeholder((R.mipmap.empty_pizza)).into(shipment_goods_iamge);
        if (isSuccess) {
            shipment_result.setText(resultHint1);
            result_image.setImageDrawable(m_Context.getResources().getDrawable(R.drawable.wm_success));
        } else {
            result_image.setImageDrawable(m_Context.getResources().getDrawable(R.drawable.wm_fail));
            shipment_result.setText(resultHint2);
        }
        hashMap.put("shipment_soltno_title", shipment_soltno_title);

        Window window = getWindow();

        window.setWindowAnimations(R.anim.ui_base_alpha_in);

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width fills the screen and the height is fixed at 1380 pixels.
        lp.height = 1380;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

        // Any language other than "中文" shrinks the result text and the back button to 16sp.
        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
            shipment_result.setTextSize(16);
            backTime.setTextSize(16);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void show() {
        super.show();
        // Overrides from wmViewInfos run after super.show, and then the countdown starts. The back
        // button label only takes its "(Ns)" form on the timer's first tick.
        setWmShow();
        setDownTime(8);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setDownTime(int seconds) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        // 0 only stops the timer. Other values start a new timer with one-second ticks; for
        // example, 8 gives 8000 ms.
        if (seconds == 0) return;
        countTime = new MyCountTime(seconds * 1000, 1000);
        countTime.start();
    }

    /**
     * 设置显示
     */
    private void setWmShow() {
        List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;
        // lanString is used as a regex in replaceAll. With language "English", the name
        // "English_Back" becomes "Back".
        String lanString = TcnShareUseData.getInstance().getWmLanguage() + "_";
        for (WM_View_info view_info : wmViewInfos) {

            String name = view_info.getName();
            // Entries are not filtered by language; names without the prefix are used unchanged,
            // and a later entry for the same view overwrites an earlier one.
            name = name.replaceAll(lanString, "");
            if (view_info.getView().equals("goods_slot_no_title")) {
                shipment_soltno_title.setText(name);
            }

            // Only the hint that matches the actual outcome is applied to the result text.
            if (isShipSuccess) {
                if (view_info.getView().equals("resultHint1")) {
                    resultHint1 = name;
                    shipment_result.setText(name);
                }
            } else {
                if (view_info.getView().equals("resultHint2")) {
                    resultHint2 = name;
                    shipment_result.setText(name);
                }
            }

            // This text is not set here; it appears in the back button label on each timer tick.
            if (view_info.getView().equals("resultHint3")) {
                resultHint3 = name;
            }

        }
    }

    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Remaining milliseconds are truncated to seconds, so 7999 ms shows as 7.
            int downTime = (int) (time / 1000);
            if (backTime != null) {
                backTime.setText(resultHint3 + "(" + downTime + "s)");
            }

        }

        @Override
        public void onFinish() {
            // When the countdown ends, the dialog closes itself.
            dismiss();
        }
    }
}
