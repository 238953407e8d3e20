/*
 * Shows the outcome of one vend on a full-screen dialog: the slot number and product image, plus
 * success or failure text, colours and background chosen from the code passed in. The constructor
 * builds everything at once through init(), which ends by sending the first countdown tick.
 * myHandler then drives a short countdown: it updates the exit hint through setPayTime and
 * dismisses the dialog when the count reaches zero. dismiss() and deInit() both remove pending
 * ticks, so the countdown cannot outlive the dialog.
 */
package com.tallanor.vending.shopping.fast;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;

/**
 * 出货结果 dialog
 */
@SuppressWarnings("ALL")
public class GoodsShipResultFastDialog extends DialogBase {
    /**
     * Message code for the once-per-second auto-close tick; myHandler posts it to itself again
     * while the dialog is showing.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;
    private static final String TAG = "GoodsShipResultFastDialog";
    Coil_info mCoil_info;
    public MainAct m_MainActivity;
    private TextView slot_no_text = null;
    private TextView title_bar_back_text = null;
    /**
     * Only the value 1 selects success styling; OutGoodsFastDialog passes 2 for failure, and any
     * value other than 1 takes the failure branch.
     */
    private int mType = -1; //是否出货成功 1 成功 其他 失败
    private TextView pay_result_text;
    private TextView result_info_text;
    private LinearLayout slot_no_layout;
    private TextView ship_back_time_text;
    public ImageView goods_iamge = null;

    /**
     * The whole view is built here through init(), so the content and the first countdown tick are
     * queued before show() is ever called.
     */
    public GoodsShipResultFastDialog(MainAct activity, Coil_info coil_info, int code) {
        super(activity, R.style.Dialog_result);
        this.mCoil_info = coil_info;
        this.m_MainActivity = activity;
        this.mType = code;
        init();
    }

    public void show() {
        super.show();
    }

    /**
     * Removing every pending message stops the countdown chain, so a late tick cannot call
     * setPayTime or dismiss() again after the dialog has closed.
     */
    public void dismiss() {
        super.dismiss();
        if (myHandler != null) myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the views from mCoil_info and mType, sizes the window, then starts the countdown with
     * one immediate tick.
     */
    private void init() {
        setContentView(View.inflate(m_MainActivity, R.layout.goods_ship_result_fase_dialog, null));

        slot_no_layout = findViewById(R.id.slot_no_layout);
        pay_result_text = findViewById(R.id.pay_result_text);
        result_info_text = findViewById(R.id.result_info_text);
        slot_no_text = findViewById(R.id.slot_no_text);
        title_bar_back_text = findViewById(R.id.title_bar_back_text);
        if (slot_no_text != null) {
            slot_no_text.setText("货道号：" + mCoil_info.getCoil_id());
        }
        // The product image is loaded through TcnVendIF from the coil's image URL, with
        // R.mipmap.empty as the fallback drawable.
        goods_iamge = findViewById(R.id.goods_iamge);
        if (null != goods_iamge) {
            TcnVendIF.getInstance().displayImage(mCoil_info.getImg_url(), goods_iamge, R.mipmap.empty);
        }
        ship_back_time_text = findViewById(R.id.ship_back_time_text);
        if (mType == 1) {
            if (slot_no_layout != null) {
                slot_no_layout.setBackground(m_MainActivity.getDrawable(R.drawable.fast_ship_result_cg_bg));
            }
            if (pay_result_text != null) {
                pay_result_text.setText("出货成功");
            }
            // Context.getColor exists from API 23 (M) on, so older devices keep the colour set in
            // the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pay_result_text.setTextColor(m_MainActivity.getColor(R.color.ali_blue));
            }
            if (result_info_text != null) {
                result_info_text.setText("请带走您的商品，欢迎下次光临");
            }
        } else {
            if (slot_no_layout != null) {
                slot_no_layout.setBackground(m_MainActivity.getDrawable(R.drawable.fast_ship_result_fail_bg));
            }
            if (pay_result_text != null) {
                pay_result_text.setText("出货失败");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pay_result_text.setTextColor(m_MainActivity.getColor(R.color.app_red));
                }
            }
            if (result_info_text != null) {
                result_info_text.setText("出货失败的商品会在24小时内退款到您账号，请注意查收。");
            }
        }
        // Tapping the back text closes the dialog at once instead of waiting for the countdown.
        title_bar_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.cusdialogWindowAnim);
        // MATCH_PARENT in both directions plus a zero dim amount make the dialog cover the screen
        // without darkening what lies behind it.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;  // 去背景遮盖
        dialogWindow.setAttributes(lp);

        // With timeScond_T at 3, the first tick shows 2, the next (1000 ms later) shows 1, and the
        // third reaches 0 and dismisses, about two seconds after the first tick is handled.
        if (myHandler != null) myHandler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
    }

    /***
     * 打开页面自动退出支付
     */
    public int timeScond_T = 3;
    /**
     * Created on the thread that constructs the dialog, so ticks run on that thread's looper. A
     * tick is rescheduled only while isShowing() is true, so a tick handled while the dialog is
     * hidden ends the chain.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String methodName = data.getString("info");
            switch (msg.what) {
                case COUNT_DOWN_BTN_BACK:
                    timeScond_T--;
                    if (timeScond_T <= 0) {
                        dismiss();
                    } else {
                        setPayTime(timeScond_T);
                    }
                    // Checked after dismiss() on the final tick, so the chain stops once the
                    // dialog has closed.
                    if (isShowing()) {
                        myHandler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /***
     * 设置倒计时
     *
     * @param time 倒计时
     */
    private void setPayTime(int time) {
        TcnVendIF.getInstance().LoggerDebug("setPayTime", "time1==" + time);
        // Returns early when the text view is absent, or when deInit() has already cleared the
        // activity reference.
        if (ship_back_time_text == null) {
            return;
        }
        if (m_MainActivity == null) {
            TcnVendIF.getInstance().LoggerDebug("setPayTime", "time2==" + time);
            return;
        }

        // The screen-size and screen-type branches all write the same text, e.g. time 2 gives
        // "2s后自动退出"; they differ only in the debug line they log.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            ship_back_time_text.setText(time + "s后自动退出");
        } else {
            if (5 == TcnVendIF.getInstance().getScreenType()) {
                TcnVendIF.getInstance().LoggerDebug("setPayTime", "time3==" + time);
                ship_back_time_text.setText(time + "s后自动退出");
            } else {
                TcnVendIF.getInstance().LoggerDebug("setPayTime", "time4==" + time);
                ship_back_time_text.setText(time + "s后自动退出");
            }
        }
    }

    @Override
    public void deInit() {
        // Drops the activity reference and pending ticks so the handler holds nothing after
        // teardown; if a tick still arrives, setPayTime returns early.
        m_MainActivity = null;
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        setOnCancelListener(null);
        setOnDismissListener(null);
    }
}
